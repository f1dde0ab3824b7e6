/*
 * Scales every view in the map with scaleAll, using the 0.3 autoscale rate that is set just before
 * it.
 */
package com.alreren.jarvis.go.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_clvprimaryvoices{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
