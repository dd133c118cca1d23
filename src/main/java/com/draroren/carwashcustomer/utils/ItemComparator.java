/*
 * Orders CarInfo objects by their unit string: "@" first, "#" last, and all others by
 * String.compareTo.
 */
package com.draroren.carwashcustomer.utils;

import com.draroren.carwashcustomer.core.model.CarInfo;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		CarInfo item1 = (CarInfo)o1;
		CarInfo item2 = (CarInfo)o2;
		
		// "@" 排在前面，"#" 排在后面
		if(item1.getUnit().equals(item2.getUnit())){
			return 0;
		}
		// The units are known to differ here, so "@" against "#" returns -1, while "#" against "@"
		// falls through to the next check and returns 1.
		if(item1.getUnit().equals("@") || item2.getUnit().equals("#")){
			return -1;
		}
		
		if(item1.getUnit().equals("#") || item2.getUnit().equals("@")){
			return 1;
		}
		
		// 其他按照A~Z排列
		return item1.getUnit().compareTo(item2.getUnit());
	}
}
