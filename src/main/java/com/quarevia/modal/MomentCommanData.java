package com.quarevia.modal;

import java.util.ArrayList;

/**
 * Shared static state; momentList starts null until assigned, ids starts empty.
 */
public class MomentCommanData {
	public static String path;
	public static ArrayList<Moment> momentList;
	public static ArrayList<Integer> ids = new ArrayList<Integer>();
}
