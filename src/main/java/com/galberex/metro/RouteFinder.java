package com.galberex.metro;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds route between 2 stations based on map data set.
 */
public class RouteFinder {
	/**
	 * Graph nodes are route points, one per station and line pair, so a station on three lines has
	 * three nodes. Cost is 1 per track hop and 4 per line change or transfer. The loop counters
	 * are fields shared by all methods, so one instance must not be used by two threads.
	 */
	private List<RoutePoint> routePoints = null; // Route points
	@SuppressLint("UseSparseArrays")
	private Map<Integer, List<Integer>> stationsByLine = new HashMap<Integer, List<Integer>>(); //Stations by line
	private int costs[][] = null; // Edge weights
	private int visited[] = null; // For Dijkstra
	private int previous[] = null; // For Dijkstra
	private int distance[] = null; // For Dijkstra
	private List<Integer> bestPath = null; // Best route
	private int bestCost = 0; // Best route cost
	private int i, j, k, t, l, sc, cc; // Some temp variables
	private RoutePoint rpTemp; // Temp
	private List<Integer> path = null;
	private int stationCount = 0;
	private Edge edge = null;
	private List<Edge> edges = null; // List of edges
	private RoutePoint rp;

	/**
	 * Builds finder for given map data.
	 * <p>Note that builded finder is not automatically up-dated according to updates in map variable.
	 * 
	 * @param map Source map data.
	 */
	public RouteFinder(MapData map) {
		routePoints = new ArrayList<RoutePoint>();
		edges = new ArrayList<Edge>();

		// Find route points
		for (i = 0; i < map.connections.size(); i++) {
			// Select regular connections
			if (1 == map.connections.get(i).kind) {
				boolean fc = false, tc = false; // Whether from/to find
				int fi = -1, ti = -1;			// Found indices

				// Search in route points
				for (j = 0; j < routePoints.size(); j++) {
					// From not found yet
					if (false == fc) {
						// From found test
						if (routePoints.get(j).station == map.connections.get(i).fromStation && routePoints.get(j).line == map.connections.get(i).line) {
							fc = true;
							fi = j;
						}
					}

					// To not found yet
					if (false == tc) {
						//  To found test
						if (routePoints.get(j).station == map.connections.get(i).toStation && routePoints.get(j).line == map.connections.get(i).line) {
							tc = true;
							ti = j;
						}
					}

					// End loop if both from and to found
					if (fc && tc) {
						break;
					}
				}

				// From station was not found
				if (false == fc) {
					// Create route point
					rpTemp = new RoutePoint();
					rpTemp.station = map.connections.get(i).fromStation;
					rpTemp.line = map.connections.get(i).line;

					// ID of created point
					fi = routePoints.size();
					
					// Append to route points
					routePoints.add(rpTemp);
				}

				// To station not found
				if (false == tc) {
					// Create route point
					rpTemp = new RoutePoint();
					rpTemp.station = map.connections.get(i).toStation;
					rpTemp.line = map.connections.get(i).line;

					// Create ID of created point
					ti = routePoints.size();
					
					// Append to route points
					routePoints.add(rpTemp);
				}

				// Create edge
				edge = new Edge();
				edge.from = fi;
				edge.to = ti;
				edge.kind = map.connections.get(i).kind;
				edge.direction = map.connections.get(i).direction;

				// Append to edge list
				edges.add(edge);
			}
		}

		// Create edges for transfers
		stationCount = routePoints.size();
		for (i = 0; i < map.connections.size(); i++) {
			// Select transfers
			if (2 == map.connections.get(i).kind) {
				// From list of route points
				for (j = 0; j < stationCount; j++) {
					// Search from station
					if (map.connections.get(i).fromStation == routePoints.get(j).station) {
						// To list of route points
						for (k = 0; k < stationCount; k++) {
							// Do not check with itself
							if (j == k) {
								continue;
							}

							// Search to station
							if (map.connections.get(i).toStation == routePoints.get(k).station) {
								// Create edge
								edge = new Edge();
								edge.from = j;
								edge.to = k;
								edge.kind = map.connections.get(i).kind;
								edge.direction = 1;

								// Append to edge list
								edges.add(edge);
							}
						}
					}
				}
			}
		}

		// Prepare for Dijkstra
		costs = new int[stationCount][stationCount];
		visited = new int[stationCount];
		previous = new int[stationCount];
		distance = new int[stationCount];

		// Fill weight matrix with defaults ( 0: for self, 4: for same station on other line, max: for unconnected)
		for (i = 0; i < stationCount; i++) {
			for (j = 0; j < stationCount; j++) {
				// Itself
				if (i == j) {
					costs[i][j] = 0;
				} else {
					// Other
					costs[i][j] = 666999666;
					if (routePoints.get(i).station == routePoints.get(j).station) {
						costs[i][j] = 4;
						
						// Check for error
						if (routePoints.get(i).line == routePoints.get(j).line) {
							// Regular nodes are never duplicated, so this only logs and does
							// nothing else.
							Log.e("metro", "FATAL ERROR !!!!");
						}
					}
				}
			}
		}

		// Fill weight matrix with actual data
		for (i = 0; i < edges.size(); i++) {
			edge = edges.get(i);
			
			// Set cost for regular cons
			if (1 == edge.kind) {
				// Both directions
				if (2 == edge.direction || 1 == edge.direction) {
					costs[edge.from][edge.to] = 1;
				}
				if (3 == edge.direction || 1 == edge.direction) {
					costs[edge.to][edge.from] = 1;
				}
			} else {
				// Set cost for transfers
				if (2 == edge.kind) {
					// Transfers always cost 4 in both directions, whatever direction the
					// connection has.
					costs[edge.from][edge.to] = 4;
					costs[edge.to][edge.from] = 4;

				} else {
					// Check for error
					Log.e("metro", "FATAL ERROR !!!!");
				}
			}
		}

		// Fill stations by line hashmap, starting from line ends
		for (i = 0; i < stationCount; i++) {

			// Count track connections of the point (stop counting above one)
			cc = 0;
			// Counts outgoing track links, stopping at 2. Exactly one link marks a line end.
			for (k = 0; k < stationCount; k++) {
				if (1 == costs[i][k]) {
					cc++;
					if (cc > 1) {
						break;
					}
				}
			}

			// Single track connection: end of line
			if (1 == cc) {
				rp = routePoints.get(i);
				t = rp.line;
				l = rp.station;

				if (stationsByLine.get(t) == null) {
					// Add to list of stations by line
					// Starting point
					List<Integer> sbl = new ArrayList<Integer>();
					sbl.add(l);

					k = 0;
					// Walks from the line end, each time jumping to the first same-line track
					// neighbour not yet listed and restarting the scan at 0. At a fork only that
					// first neighbour is followed. The walk ends once a full scan adds nothing.
					for (sc = i; k < stationCount;) {
						// Self station
						if (sc == k) {
							k++;
							continue;
						}

						rpTemp = routePoints.get(k);
						// Station connected and same line and not in list yet
						if (1 == costs[sc][k] && t == rpTemp.line && !sbl.contains(rpTemp.station)) {
							sbl.add(rpTemp.station);
							sc = k;
							k = 0;
						} else {
							k++;
						}
					}

					stationsByLine.put(t, sbl);
				}
			}
		}

		// Fill stations by line hashmap for lines not filled yet
		for (i = 0; i < stationCount; i++) {
			rp = routePoints.get(i);
			t = rp.line;
			l = rp.station;

			if (stationsByLine.get(t) == null) {
				// Add to list of stations by line
				// Starting point
				List<Integer> sbl = new ArrayList<Integer>();
				sbl.add(l);

				k = 0;
				for (sc = i; k < stationCount;) {
					// Self station
					if (sc == k) {
						k++;
						continue;
					}

					rpTemp = routePoints.get(k);
					// Station connected and same line and not in list yet
					if (1 == costs[sc][k] && t == rpTemp.line && !sbl.contains(rpTemp.station)) {
						sbl.add(rpTemp.station);
						sc = k;
						k = 0;
					} else {
						k++;
					}
				}

				stationsByLine.put(t, sbl);
			}
		}
	}

	/**
	 * Finds route from one station to another.
	 * Note: If there are more than single best route, only one is returned.
	 *
	 * @param from Index of source station.
	 * @param to Index of target station.
	 * @return List of route points describing the route or null if can not be built.
	 */
	public List<RoutePoint> findRoute(int from, int to) {
		// Runs Dijkstra for every pair of from-node and to-node and keeps the lowest cost. On a
		// tie the path with more points wins. Returns null if nothing is reachable. When from
		// equals to, only paths between that station's nodes on different lines can be found.
		bestCost = 0;

		// Stations
		for (i = 0; i < stationCount; i++) {
			// From station
			if (from != routePoints.get(i).station) {
				continue;
			}

			// To station
			for (j = 0; j < stationCount; j++) {
				// To station
				if (to != routePoints.get(j).station) {
					continue;
				}

				// Reset
				resetSearch();

				// Run Dijkstra, Set source to W0 - not really necessary
				visited[i] = 1;
				for (k = 0; k < stationCount; k++) {
					distance[k] = costs[i][k];
					if (k != i && distance[k] < 666999666) {
						previous[k] = i;
					}
				}

				// The algorithm
				for (l = 0; l < stationCount - 1; l++) {
					// Get the vertice with lowest distance
					sc = -1;
					cc = 666999666;
					for (k = 0; k < stationCount; k++) {
						if (0 == visited[k] && distance[k] < cc ) {
							cc = distance[k];
							sc = k;
						}
					}

					// Break if no possible edges
					if (-1 == sc) {
						break;
					}

					// Mark as visited
					visited[sc] = 1;

					// Relax distances
					for (k = 0; k < stationCount; k++) {
						if (0 == visited[k] && distance[k] > distance[sc] + costs[sc][k]) {
							distance[k] = distance[sc] + costs[sc][k];
							previous[k] = sc;
						}
					}
				}

				// Check if target can be reached through edges
				if (-1 == previous[j]) {
					continue;
				}

				// Rebuild path
				path = new ArrayList<Integer>();
				// Collects nodes from target back to source. The result is reversed below.
				for (k = j; -1 != previous[k]; k = previous[k]) {
					path.add(k);
				}
				path.add(i);

				// Prefer lower cost, on equal cost the path with more points
				if (0 == bestCost || bestCost >= distance[j]) {
					// Select based on path length
					if (bestCost == distance[j]) {
						if (bestPath.size() < path.size()) {
							bestPath = path;
							bestCost = distance[j];
						}
					} else {
						bestPath = path;
						bestCost = distance[j];
					}
				}
			}
		}

		// Build result if there is a path
		List<RoutePoint> result = null;
		if (null != bestPath && bestPath.size() != 0) {
			// Build path
			result = new ArrayList<RoutePoint>();

			// Reverse the route
			for (i = bestPath.size() - 1; i > -1; i--) {
				// Create and add a point
				rp = new RoutePoint();
				rp.line = routePoints.get(bestPath.get(i)).line;
				rp.station = routePoints.get(bestPath.get(i)).station;
				// nextType is 0 for the last point, 1 when the next step is a track hop and 2 for
				// a line change.
				rp.nextType = 0; 

				// Set next direction
				if (i > 0) {
					// On next track
					if (1 == costs[bestPath.get(i)][bestPath.get(i - 1)]) {
						rp.nextType = 1;
					} else {
						rp.nextType = 2;
					}
				}

				// Add point
				result.add(rp);
			}

			// Cleared so the next call starts without a previous best.
			bestPath = null;
		}
		
		return result;
	}

	private void resetSearch() {
		for (k = 0; k < stationCount; k++) {
			visited[k] = 0;
			distance[k] = 0;
			previous[k] = -1;
		}
	}
	
	/**
	 * Returns false for a line index with no entry.
	 */
	public boolean isStationOnLine(int station, int line) {
		List<Integer> sbl = stationsByLine.get(line);
		if (null == sbl) {
			return false;
		}
		
		return sbl.contains(station);
	}
}
