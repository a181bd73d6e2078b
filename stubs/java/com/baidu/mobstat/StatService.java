// Stand-in for the Baidu statistics SDK, not the SDK: it records the sessions and events it is
// given and prints them; it sends nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatService {
	private static final Map<String, Integer> events = new HashMap<>();
	private static long sessionStart;

	public static void setSessionTimeOut(int seconds) {
		System.out.println("stat: session time-out " + seconds + " s");
	}

	public static void setOn(Context context, int flags) {
		System.out.println("stat: on, flags " + flags);
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int days) {
		System.out.println("stat: send at " + strategy + " every " + days + " day(s)");
	}

	public static void setLogSenderDelayed(int seconds) {
		System.out.println("stat: send delayed " + seconds + " s");
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
		int total = events.merge(eventId, count, Integer::sum);
		System.out.println("stat: event " + eventId + " (" + label + ") x" + total);
	}

	public static void onResume(Context context) {
		sessionStart = System.currentTimeMillis();
		System.out.println("stat: session start");
	}

	public static void onPause(Context context) {
		System.out.println("stat: session end after " + (System.currentTimeMillis() - sessionStart) + " ms");
	}
}
