/*
 * Orders reset time labels. A label containing "AM" sorts before one without it. Otherwise the
 * hour before the first colon or space is compared modulo 12, so 12 counts as 0. Minutes are
 * ignored, and any parse failure gives 0.
 */
package com.prirevik.dragonslayer.herocard;

import java.util.Comparator;

final class TimeLabelComparator implements Comparator {
	@Override
    public int compare(Object o, Object o2) {
		String time1 = (String) o;
		String time2 = (String) o2;
		return compareTimes(time1, time2);
	}

	public int compareTimes(String time1, String time2) {
		int retval = 0;
		try {
			boolean time1IsAM = time1.contains("AM");
			boolean time2IsAM = time2.contains("AM");
			if (time1IsAM && !time2IsAM) {
				retval = -1;
			} else if (time2IsAM && !time1IsAM) {
				retval = 1;
			} else if (!time1.equals(time2)) {
				String time1Norm = time1;
				String time2Norm = time2;
				
				String[] time1Arr = time1Norm.split(":| ");
				String[] time2Arr = time2Norm.split(":| ");
				
				int hourTime1 = Integer.parseInt(time1Arr[0]);
				int hourTime2 = Integer.parseInt(time2Arr[0]);
				
				// For 12:00 PM against 3:00 PM this gives 0 - 3 = -3, so 12 sorts first.
				retval = (hourTime1 % 12) - (hourTime2 % 12);
			}
		} catch (Exception e) {
			
		}
		
		return retval; 
	}
}
