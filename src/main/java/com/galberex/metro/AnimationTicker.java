package com.galberex.metro;

class AnimationTicker implements Runnable {
	final MetroView view;
	
	AnimationTicker(MetroView metroView) {
		view = metroView;
	}
	
	/**
	 * Cycles markedState from 0 to markedStateCount-1. The last state is held for 700 ms and the
	 * others for 500 ms, then the task posts itself again.
	 */
	public void run() {
		view.markedState++;
		if (view.markedState >= view.markedStateCount) {
			view.markedState = 0;
		}
		
		view.invalidate();
		
		view.handler.postDelayed(view.blinkTask, ((view.markedStateCount - 1) == view.markedState) ? 700 : 500);
	}
}
