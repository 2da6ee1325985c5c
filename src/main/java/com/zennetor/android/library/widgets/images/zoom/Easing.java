package com.zennetor.android.library.widgets.images.zoom;

public abstract class Easing
{
	// t: current time, 
	// b: begInnIng value, 
	// c: change in value, 
	// d: duration

	 public static float easeOutCubic(float t, float b, float c, float d) 
	 {
		 // Cubic ease-out from b at t=0 to b+c at t=d; d must be non-zero. At t=d/2 this gives
		 // b+0.875c.
		 return c*((t=t/d-1)*t*t + 1) + b;
	 }
}
