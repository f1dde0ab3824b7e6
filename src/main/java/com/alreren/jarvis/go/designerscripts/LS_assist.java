/*
 * Scales all views at rate 0.3, then docks a panel to the bottom of the screen and arranges its
 * children inside it. The panel is sized first because every later step reads its height or width.
 * Example: with height 1000 the panel is 450 tall and its top is 550.
 */
package com.alreren.jarvis.go.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_assist{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//customizations:
views.get("pnlassist").vw.setHeight((int)(0.45 * height));
views.get("pnlassist").vw.setTop((int)(1 * height - views.get("pnlassist").vw.getHeight()));

// Uses the panel's height rather than its top, so mic is placed in the panel's own coordinates,
// resting 10*scale above the panel's bottom edge.
views.get("mic").vw.setTop((int)(views.get("pnlassist").vw.getHeight() - views.get("mic").vw.getHeight() - 10d * scale));

// Centres mic horizontally in the panel: left = panel width / 2 - mic width / 2, so a 600 wide
// panel and a 100 wide mic give 250.
views.get("mic").vw.setLeft((int)(views.get("pnlassist").vw.getWidth() / 2d - views.get("mic").vw.getWidth() / 2d));

views.get("mark").vw.setLeft((int)(views.get("pnlassist").vw.getWidth() / 2d - views.get("mark").vw.getWidth() / 2d));

views.get("imgtrag").vw.setLeft((int)(views.get("pnlassist").vw.getWidth() / 2d - views.get("imgtrag").vw.getWidth() / 2d));

views.get("imgtrag2").vw.setLeft((int)(views.get("pnlassist").vw.getWidth() / 2d - views.get("imgtrag2").vw.getWidth() / 2d));

// Fills the gap between the bottom of mark and the top of mic, so mark and mic must already be
// placed.
views.get("saying").vw.setTop(views.get("mark").vw.getTop() + views.get("mark").vw.getHeight());

views.get("saying").vw.setHeight(views.get("mic").vw.getTop() - views.get("mark").vw.getTop() - views.get("mark").vw.getHeight());

// Half of saying's height, placed to sit directly on top of mic; this needs saying's height to be
// set first.
views.get("pnlsiriv").vw.setHeight((int)(views.get("saying").vw.getHeight() / 2d));

views.get("pnlsiriv").vw.setTop(views.get("mic").vw.getTop() - views.get("pnlsiriv").vw.getHeight());
}
}
