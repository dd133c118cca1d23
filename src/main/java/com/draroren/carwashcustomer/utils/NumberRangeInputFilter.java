/*
 * InputFilter that accepts an edit only if the resulting text parses as an int below maxValue and
 * no greater than maxLimit. Otherwise it returns "", which replaces the typed text with nothing.
 */
package com.draroren.carwashcustomer.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public final class NumberRangeInputFilter implements InputFilter {

	
	private static String tag = "InputFilterUtil";
	Context context;
	int maxValue, maxLimit;

	public NumberRangeInputFilter(Context context, int maxValue, int maxLimit){
		this.context = context;
		this.maxValue = maxValue;
		this.maxLimit = maxLimit;
	}
	
	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		
		if(this.context != null){
			// A deletion has an empty source over non-empty text; returning "" lets it through,
			// because an empty replacement is what a deletion inserts.
			if( !StringUtils.isEmpty(dest.toString()) && StringUtils.isEmpty(source.toString()) ){
				source = "";
			} else {
				try {
					// The text as it will be: source in place of dest's dstart..dend. E.g. "12" +
					// "3" = 123, rejected when maxValue is 100. Non-numeric or int-overflowing
					// text is rejected.
					int newValue = Integer.parseInt(dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length()));
					// Both limits apply, so the effective upper bound is min(maxValue - 1,
					// maxLimit); for example, maxValue 100 and maxLimit 50 accept values up to 50.
					if(newValue > this.maxValue - 1 || newValue > this.maxLimit) {
						source = "";
					}
				} catch(NumberFormatException exception){
					exception.printStackTrace();
					source = "";
				}
			}
		} else {
			// Without a context, every insertion is replaced by "", so nothing can be typed.
			source = "";
		}
		 
		return source;
	}

}
