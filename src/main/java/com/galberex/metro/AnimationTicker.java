package com.galberex.metro;

class AnimationTicker implements Runnable {
	final MetroView view;
	
	AnimationTicker(MetroView aThis) {
		view = aThis;
	}
	
	/**
	 * Cycles markedState from 0 to defaultState-1. The last state is held for 700 ms and the
	 * others for 500 ms, then the task posts itself again.
	 */
	public void run() {
		view.markedState++;
		if (view.markedState >= view.defaultState) {
			view.markedState = 0;
		}
		
		view.invalidate();
		
		view.handler.postDelayed(view.blinkTask, ((view.defaultState - 1) == view.markedState) ? 700 : 500);
	}
}
