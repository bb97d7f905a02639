/*
 * Date and time helpers built on Calendar and SimpleDateFormat. They cover month lengths, stepping
 * back one month on "year-month-day" strings, formatting and parsing of millisecond timestamps,
 * start-of-today, and comparing two dates. The three public formatters are static and shared. The
 * other methods build a new formatter on each call.
 */
package com.melvetro.express.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat") 
public class TimeUtil {
	
	public static SimpleDateFormat m_d = new SimpleDateFormat("MM-dd");
	public static SimpleDateFormat y_m_d = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat y_m_d_h_m_s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	//得到某年某月最大的day
	public static int getMonthMaxDay(int year, int month){
        // month is zero-based as in Calendar.MONTH, where 0 is January. Setting day 1 and then
        // rolling DATE by -1 wraps within the same month to its last day, because roll never
        // changes month or year. Month 1 (February) therefore gives 28 or 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year); //年
        calendar.set(Calendar.MONTH, month); //月
        calendar.set(Calendar.DAY_OF_MONTH, 1); //日：一个月中的某天
        calendar.roll(Calendar.DATE, -1);  //日期回滚一天，也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);  //结果
        return maxDate;
    }
	
	public static String padTwoDigits(int x) {
		// Only 0 to 9 get a leading zero: 7 gives "07" and 12 gives "12". A negative value comes
		// back unpadded, so -3 gives "-3".
		return (x >= 0 && x < 10) ? ("0" + x) : (x + "");
	}
	
	// 得到系统当前时间，long类型
	public static long getSystemCurrentTime(){
	    return System.currentTimeMillis();
	}
	
	public static String getLastMonthToday(String currDate){
		// Expects "year-month-day" with a 1-based month, where each part may be unpadded. The
		// result is unpadded as well.
		String[] date = currDate.split("\\-");
		int year = Integer.valueOf(date[0]);
		int month = Integer.valueOf(date[1]);
		int day = Integer.valueOf(date[2]);
		// month-1-1 turns the 1-based month into a zero-based one and steps back a month. For
		// January this is -1, which the lenient Calendar moves to December of the year before,
		// giving 31.
		int lastMonthMaxDay = getMonthMaxDay(year, month-1-1);  //获取到上月最后一天
		String startDate = "";
		if(month > 1){
			// The day is clamped to the length of the previous month: month 3 with day 31 becomes
			// month 2 with day 28 or 29, and January wraps to month 12 of year-1.
			if(day > lastMonthMaxDay){
				startDate = year+"-"+(month-1)+"-"+lastMonthMaxDay;
			}else{
				startDate = year+"-"+(month-1)+"-"+day;
			}
		}else{
			if(day > lastMonthMaxDay){
				startDate = (year-1)+"-"+12+"-"+lastMonthMaxDay;
			}else{
				startDate = (year-1)+"-"+12+"-"+day;
			}
		}
		return startDate;
	}
	
	public static String getLastMonthTodayPadded(String currDate){
		String[] s = getLastMonthToday(currDate).split("\\-");
		String m = s[1];
		String d = s[2];
		// Pads month and day to two digits, so "Y-4-7" becomes "Y-04-07", and leaves the year as
		// it is.
		if(m.length() == 1){
			m = 0+""+m;
		}
		if(d.length() == 1){
			d = 0+""+d;
		}
		return s[0]+"-"+m+"-"+d;
	}
	
	// 得到系统当前时间
	public static String getSystemCurrentTime(String format){
		SimpleDateFormat myFormatter = new SimpleDateFormat(format);
	    String currentTime = myFormatter.format(getSystemCurrentTime());
	    return currentTime;
	}
	
	// 时间参数转换为系统时间
	public static String timeTransformation(long time){
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String times = myFormatter.format(time);
	    return times;
	}
		
	// 时间参数转换为系统时间
	public static String timeTransformation(long time,String format){
		SimpleDateFormat myFormatter = new SimpleDateFormat(format);
		String times = myFormatter.format(time);
	    return times;
	}
	
	// 系统时间转换为时间参数
	public static long timeTransformation(String time) throws ParseException{
		// This pattern has two spaces between date and time, so input has to use the same spacing.
		// The formatting overload above writes one space.
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		Date d = myFormatter.parse(time);
		return d.getTime();
	}
	
	// 系统时间转换为时间参数
	public static long timeTransformation(String time,String format) throws ParseException{
		SimpleDateFormat myFormatter = new SimpleDateFormat(format);
		Date d = myFormatter.parse(time);
		return d.getTime();
	}
	
	// 获取当天开始的时间戳
	public static long getCurrentTodayStartTime(){
		// Formats today's date, appends midnight and parses the result back, which gives local
		// midnight in milliseconds. If parsing throws, the method returns 0.
		String time = getSystemCurrentTime("yyyy-MM-dd");
		String todayStartTimeS = time + " 00:00:00";
		long todayStartTime = 0;
		try {
			todayStartTime = timeTransformation(todayStartTimeS, "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return todayStartTime;
	}
	
	public static String getDemandTimeFormat(){
		long timeLong = System.currentTimeMillis();
		String date1 = timeTransformation(timeLong, "yyyy-MM-dd");
		String date2 = timeTransformation(timeLong, "HH:mm:ss");
		// Joins the date and time with a literal T, for example "…T14:05:09", with no zone or
		// milliseconds.
		return date1+"T"+date2;
	}
	
	private static long getTime(String time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long l = 0;
		try {
			// A string that cannot be parsed leaves l at 0, so as a start it counts as earlier
			// than any valid end date.
			l = sdf.parse(time).getTime();
		} catch (ParseException e) {
			  e.printStackTrace();
		}
		return l;
	}
	
	public static boolean isChoiceStartDate(String startDate,String endDate){
		long start = getTime(startDate);
		long end = getTime(endDate);
		// Strictly before: two equal dates return false.
		if(start < end){
			return true;
		}
		return false;
	}
	
}
