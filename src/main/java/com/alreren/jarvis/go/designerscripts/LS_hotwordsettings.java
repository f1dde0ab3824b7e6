/*
 * Scales all views at rate 0.3, then makes pnlhotword and clvhotword fill the full width and all
 * of the height below the toolbar.
 */
package com.alreren.jarvis.go.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_hotwordsettings{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//customizations:
views.get("pnlhotword").vw.setLeft((int)(0d * scale));

// The toolbar height comes from scaleAll: with height 1000 and a 112 tall toolbar, both views
// start at 112 and are 888 tall.
views.get("pnlhotword").vw.setTop(views.get("toolbar").vw.getHeight());

views.get("pnlhotword").vw.setWidth((int)(width * 1d));

views.get("pnlhotword").vw.setHeight((int)(height * 1d - views.get("toolbar").vw.getHeight()));

views.get("clvhotword").vw.setLeft(0);

views.get("clvhotword").vw.setTop(views.get("toolbar").vw.getHeight());

views.get("clvhotword").vw.setWidth((int)(width * 1d));

views.get("clvhotword").vw.setHeight((int)(height * 1d - views.get("toolbar").vw.getHeight()));
}
}
