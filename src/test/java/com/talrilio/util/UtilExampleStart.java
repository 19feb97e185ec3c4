/*
 * Runs the utility classes one after another and only prints, asserting nothing. JsonPaser fills
 * Order and its Line list from the "order" node, and TimeUtil formats the current time and its
 * week start. MessageDigestUtil turns the raw JSON into an MD5 key, and SharedPreferencesUtil
 * stores the JSON and the time and reads them back.
 */
package com.talrilio.util;

import android.app.Application;

import com.talrilio.util.data.SharedPreferencesUtil;
import com.talrilio.util.digest.MessageDigestUtil;
import com.talrilio.util.json.JsonPaser;
import com.talrilio.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An example caller of the utility library: parses a small order, stamps it with TimeUtil, keys
 * it by MD5 and keeps it in SharedPreferencesUtil, printing each result. Outside the default test
 * run; start it with
 * mvn -q -o test -Dtest=UtilExampleStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UtilExampleStart {

	/**
	 * JsonPaser fills public fields whose names match the JSON keys; lines is an ArrayList of this
	 * class.
	 */
	public static class Line {
		public String product;
		public int quantity;
		public float price;
	}

	public static class Order {
		public String customer;
		public ArrayList<Line> lines;
	}

	@Test
	public void run() {
		String json = "{\"order\":{\"customer\":\"Ada\",\"lines\":["
				+ "{\"product\":\"tea\",\"quantity\":2,\"price\":3.5},"
				+ "{\"product\":\"cake\",\"quantity\":1,\"price\":4.25}]}}";
		System.out.println("input:    " + json);

		// The second argument picks the inner object under "order" rather than parsing the outer
		// one.
		Order order = JsonPaser.parseObject(json, "order", Order.class);
		float total = 0;
		for (Line line : order.lines) {
			System.out.println("JsonPaser: " + line.quantity + " x " + line.product + " at " + line.price);
			// With the sample lines the total is 2 × 3.5 + 1 × 4.25 = 11.25.
			total += line.quantity * line.price;
		}
		System.out.println("JsonPaser: customer " + order.customer + ", total " + total);

		TimeUtil tu = TimeUtil.getInstance();
		long now = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		// getWeekText takes the Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday.
		System.out.println("TimeUtil: now " + tu.formatYearMonthDayHourMinSec(now)
				+ ", " + tu.formatYearMonthDayZN(now) + " " + tu.getWeekText(calendar.get(Calendar.DAY_OF_WEEK)));
		System.out.println("TimeUtil: week started " + tu.formatYearMonthDayHourMinSec(tu.getOneWeekStart(now)));

		String key = MessageDigestUtil.getMD5Str(json);
		System.out.println("MessageDigestUtil: order key " + key);

		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app);
		// "(none)" is printed when nothing is stored under the key yet.
		System.out.println("SharedPreferencesUtil: before " + prefs.get(key, "(none)"));
		prefs.put(key, json);
		prefs.put("last_order_time", now);
		System.out.println("SharedPreferencesUtil: after  " + prefs.get(key, "(none)"));
		System.out.println("SharedPreferencesUtil: last order at "
				+ tu.formatYearMonthDayHourMin(prefs.get("last_order_time", 0L)));
	}
}
