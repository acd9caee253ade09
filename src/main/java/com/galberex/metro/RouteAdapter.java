package com.galberex.metro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for a listview within route activity.
 */
class RouteAdapter extends BaseAdapter
{
	/**
	 * One Paint serves every icon, so each drawing branch sets colour, path effect and stroke
	 * width before it draws.
	 */
	private Paint paint = new Paint();
	/**
	 * Dashes are 26 pixels drawn, then 6 skipped, starting at phase 0.
	 */
	private DashPathEffect dashEffect = new DashPathEffect(new float[] { 26, 6 }, 0);
	private Bitmap metroIcon;
	private LayoutInflater inflater;
	private Context context;
	private Canvas iconCanvas;
	private Bitmap iconBitmap;
	List<RouteRow> rows;
	List<IconEntry> iconEntries;

	/**
	 * Initializes a new instance of the RouteAdapter class.
	 * 
	 * @param context
	 *            The activity.
	 * @param map
	 *            The complete map data.
	 * @param path
	 *            The calculated route path within a map data.
	 * @param routeFinder
	 *            The cached route finder.
	 */
	public RouteAdapter(Context context, MapData map, List<RoutePoint> path, RouteFinder routeFinder)
	{
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// createIcon stamps this marker onto every new icon, and it is recycled once the rows are
		// built. So buildRows may only run from this constructor.
		metroIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.metro);

		// Building rows.
		buildRows(map, path, routeFinder);

		// Recycle resources.
		metroIcon.recycle();
	}

	/**
	 * Builds the list of row entries to display within listview.
	 *
	 * @param map The complete map data.
	 * @param path The calculated route path within a map data.
	 * @param routeFinder The cached route finder.
	 */
	public void buildRows(MapData map, List<RoutePoint> path, RouteFinder routeFinder)
	{
		// A route title.
		String heading = context.getString(R.string.directions_from) + " "
				+ map.stations.get(path.get(0).station).name + " " + context.getString(R.string.to) + " "
				+ map.stations.get(path.get(path.size() - 1).station).name;
		// The context must be an Activity whose layout has a title view, and path must hold at
		// least one point.
		TextView title = (TextView) ((Activity) context).findViewById(ViewIds.title);
		title.setText(heading);

		// Building the rows.
		rows = new ArrayList<RouteRow>();
		// The icon cache is rebuilt with the rows, so icons are shared only within one route.
		iconEntries = new ArrayList<IconEntry>();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		// Carries the previous point's leg, so each row's upper half continues the line below the
		// row before it.
		int prevLine = 0;
		boolean prevDashed = false;
		for (int i = 0; i < path.size(); ++i)
		{
			RoutePoint point = path.get(i);

			RouteRow row = new RouteRow();
			
			String t;

			int line;
			boolean dashed;

			// A leg of type 2 is a change, drawn as a black dashed line.
			if (2 == point.nextType)
			{
				line = Color.BLACK;
				dashed = true;
			}
			else
			{
				line = Color.rgb(map.lines.get(point.line).red, map.lines.get(point.line).green, map.lines.get(point.line).blue);
				dashed = false;
			}

			// Icon types: 2 draws only the lower half (start), 1 only the upper half (end), 3 both
			// halves, and 4 a full line without a station marker.
			if (0 == i)
			{
				t = map.stations.get(point.station).name + " (" + map.lines.get(point.line).name + ")";
				row.icon = createIcon(2, line, dashed, 0, false);
			}
			else if((path.size() - 1) == i)
			{
				t = map.stations.get(point.station).name + " (" + map.lines.get(point.line).name + ")";
				row.icon = createIcon(1, prevLine, prevDashed, 0, false);
			}
			else
			{
				t = map.stations.get(point.station).name;
				// Intermediate stations show their line name only next to a change.
				if (prevDashed || dashed)
				{
					t = t + " (" + map.lines.get(point.line).name + ")";
				}
				row.icon = createIcon(3, prevLine, prevDashed, line, dashed);
			}

			row.text = t;
			rows.add(row);

			// A change row follows its station row, so rows can outnumber path points. The last
			// point must never have nextType 2, since path.get(i + 1) is read.
			if (2 == point.nextType)
			{
				String text = context.getString(R.string.change_to) +
						" " + map.stations.get(path.get(i + 1).station).name;

				text = text + " (" + map.lines.get(path.get(i + 1).line).name + ")";

				RouteRow interchangeRow = new RouteRow();
				interchangeRow.text = text;
				interchangeRow.icon = createIcon(4, line, dashed, 0, false);
				rows.add(interchangeRow);
			}

			prevLine = line;
			prevDashed = dashed;
		}
	}

	/**
	 * Creates an icon drawable for the list row entry.
	 * 
	 * @param type
	 *            Type of the icon.
	 * @param color1
	 *            Color of first line to draw.
	 * @param dashed1
	 *            Is first line dashed.
	 * @param color2
	 *            Color of second line to draw.
	 * @param dashed2
	 *            Is second line dashed.
	 * @return New or cached drawable.
	 */
	private Drawable createIcon(int type, int color1, boolean dashed1, int color2, boolean dashed2)
	{
		// Checking whether this icon is already in cache.
		for (int i = 0; i < iconEntries.size(); ++i)
		{
			// Linear search keyed on all five arguments; rows with equal keys share one drawable
			// instance.
			IconEntry ret = iconEntries.get(i);
			if (type == ret.type && color1 == ret.color && dashed1 == ret.dashed && color2 == ret.secondColor
					&& dashed2 == ret.secondDashed)
			{
				return ret.drawable;
			}
		}

		// Creating new bitmap.
		int width = 64;
		int height = 128;
		// Every new icon gets its own 64x128 bitmap: half height is 64, centre x is 32.
		iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		iconCanvas = new Canvas(iconBitmap);

		if (1 == type)
		{
			paint.setColor(color1);
			if (dashed1)
			{
				// Dashed lines are 5 pixels wide, solid ones 10.
				paint.setPathEffect(dashEffect);
				paint.setStrokeWidth(5.0f);
			}
			else
			{
				paint.setPathEffect(null);
				paint.setStrokeWidth(10.0f);
			}

			iconCanvas.drawLine(width / 2, 0, width / 2, height / 2, paint);
		}
		else if (2 == type)
		{
			paint.setColor(color1);
			if (dashed1)
			{
				paint.setPathEffect(dashEffect);
				paint.setStrokeWidth(5.0f);
			}
			else
			{
				paint.setPathEffect(null);
				paint.setStrokeWidth(10.0f);
			}

			iconCanvas.drawLine(width / 2, height / 2, width / 2, height, paint);
		}
		else if (3 == type)
		{
			paint.setColor(color1);
			if (dashed1)
			{
				paint.setPathEffect(dashEffect);
				paint.setStrokeWidth(5.0f);
			}
			else
			{
				paint.setPathEffect(null);
				paint.setStrokeWidth(10.0f);
			}

			iconCanvas.drawLine(width / 2, 0, width / 2, height / 2, paint);

			paint.setColor(color2);
			if (dashed2)
			{
				paint.setPathEffect(dashEffect);
				paint.setStrokeWidth(5.0f);
			}
			else
			{
				paint.setPathEffect(null);
				paint.setStrokeWidth(10.0f);
			}

			iconCanvas.drawLine(width / 2, height / 2, width / 2, height, paint);
		}
		else
		{
			paint.setColor(color1);
			if (dashed1)
			{
				paint.setPathEffect(dashEffect);
				paint.setStrokeWidth(5.0f);
			}
			else
			{
				paint.setPathEffect(null);
				paint.setStrokeWidth(10.0f);
			}

			iconCanvas.drawLine(width / 2, 0, width / 2, height, paint);
		}

		// Change rows (type 4) get no station marker.
		if (4 != type)
		{
			// Centres the marker: for a 24-pixel-wide marker, x = 32 - 12 = 20.
			iconCanvas.drawBitmap(
						metroIcon,
						width / 2 - metroIcon.getWidth() / 2,
						height / 2 - metroIcon.getHeight() / 2,
						paint);
		}

		// Building the entry
		IconEntry entry = new IconEntry();
		entry.type = type;
		entry.color = color1;
		entry.dashed = dashed1;
		entry.secondColor = color2;
		entry.secondDashed = dashed2;
		entry.drawable = new BitmapDrawable(context.getResources(), iconBitmap);
		iconEntries.add(entry);

		return entry.drawable;
	}

	/**
	 * Determines how many entities are in collection.
	 * 
	 * @return Number of entities in collection.
	 */
	@Override
	public int getCount()
	{
		return rows.size();
	}

	/**
	 * Gets the item with given position in collection.
	 * 
	 * @param i
	 *            Index of the item.
	 * @return Item found at specified position in collection.
	 */
	@Override
	public Object getItem(int i)
	{
		return rows.get(i);
	}

	/**
	 * Gets the ID of the item with given position in collection.
	 * 
	 * @param i
	 *            Index of the item.
	 * @return ID of the item found at specified position in collection.
	 */
	@Override
	public long getItemId(int i)
	{
		// The position serves as ID, so IDs change whenever the rows change.
		return i;
	}

	/**
	 * Informs the caller whether the item is enabled.
	 *
	 * @param ignore
	 *            Index of the item.
	 * @return True when an item is enabled, false otherwise.
	 */
	@Override
	public boolean isEnabled(int ignore)
	{
		// Every row is disabled, so list items cannot be clicked or selected.
		return false;
	}

	/**
	 * Method called by list view when trying to get view for next item in
	 * collection.
	 * 
	 * @param i
	 *            Index of the item.
	 * @param reusing
	 *            Old view to reuse.
	 * @param ignore
	 *            Parent view.
	 * @return Generated view.
	 */
	@Override
	public View getView(int i, View reusing, ViewGroup ignore)
	{
		// Get the current item
		RouteRow row = rows.get(i);

		// The holder is built once per inflated view and kept in its tag, so reused views skip
		// findViewById.
		if (reusing == null)
		{
			// Create view from inflater
			RowHolder holder = new RowHolder();
			reusing = inflater.inflate(LayoutIds.list_route_row, null);
			holder.iconView = (ImageView) reusing.findViewById(ViewIds.icon);
			holder.textView = (TextView) reusing.findViewById(ViewIds.text);
			reusing.setTag(holder);
		}

		RowHolder holder = (RowHolder) reusing.getTag();

		holder.textView.setText(row.text);
		holder.iconView.setImageDrawable(row.icon);

		return reusing;
	}
}
