package com.quarevia.modal;

import java.util.ArrayList;

/**
 * Shared static state; momentList and ids start empty.
 */
public class MomentCommanData {
	public static String path;
	public static ArrayList<Moment> momentList = new ArrayList<Moment>();
	public static ArrayList<Integer> ids = new ArrayList<Integer>();
}
