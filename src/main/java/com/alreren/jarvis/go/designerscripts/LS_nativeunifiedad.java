/*
 * Places a square image vertically centred, with the headline, body and call-to-action label
 * stacked in the space to its right. The image's side is picked first because every later
 * horizontal position is measured from its right edge. The three text rows each take about a third
 * of the height.
 */
package com.alreren.jarvis.go.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_nativeunifiedad{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Only the scale rate is set here. scaleAll is not called, so views keep their layout positions
// except where set below.
LayoutBuilder.setScaleRate(0.3);
// Both candidates are turned into strings and parsed back as doubles for the comparison and the
// later casts.
String size = BA.NumberToString(0.4  * width);//it could be 40% of the total width

// Example: width 1000, height 300 and scale 2 give 400 and 265, so the side is 265.
String size1 = BA.NumberToString(1d * height - 17.5d * scale);//or it could be the available height
//now have to choose the smaller of the two
if (Double.parseDouble(size1) < Double.parseDouble(size))
size = size1;

//customizations:
views.get("imagemain").vw.setWidth((int)(Double.parseDouble(size)));

// Width and height both use size, so the image is square; it is then centred vertically at height
// / 2 minus half its side.
views.get("imagemain").vw.setHeight((int)(Double.parseDouble(size)));

views.get("imagemain").vw.setTop((int)(0.5d * height - views.get("imagemain").vw.getHeight() / 2));

// Headline and body begin 5*scale to the right of the image and stop 5*scale short of the right
// edge. Example: image left 0, side 265, width 1000 and scale 2 give left 275 and width 715.
views.get("headline").vw.setLeft((int)(views.get("imagemain").vw.getLeft() + views.get("imagemain").vw.getWidth() + 5d * scale));

views.get("headline").vw.setWidth((int)(1d * width - 5d * scale - (views.get("imagemain").vw.getLeft() + views.get("imagemain").vw.getWidth() + 5d * scale)));

views.get("body").vw.setLeft((int)(views.get("imagemain").vw.getLeft() + views.get("imagemain").vw.getWidth() + 5d * scale));

views.get("body").vw.setWidth((int)(1d * width - 5d * scale - (views.get("imagemain").vw.getLeft() + views.get("imagemain").vw.getWidth() + 5d * scale)));

// The label is 70% of the body's width and centred on the body's midpoint, so body must be placed
// first.
views.get("calltoactionlabel").vw.setWidth((int)(views.get("body").vw.getWidth() * 0.7d));

views.get("calltoactionlabel").vw.setLeft((int)(views.get("body").vw.getLeft() + views.get("body").vw.getWidth() / 2d - views.get("calltoactionlabel").vw.getWidth() / 2));

// Rows stack from the headline's own top. The body height expression cancels out to 0.33*height,
// and the label's to 0.33*height - 5*scale. Example: height 300 and scale 2 give 99, 99 and 89.
views.get("headline").vw.setHeight((int)((0.33d * height)));

views.get("body").vw.setTop(views.get("headline").vw.getTop() + views.get("headline").vw.getHeight());

views.get("body").vw.setHeight((int)((views.get("headline").vw.getTop() + views.get("headline").vw.getHeight()  +  (0.33d * height) - (views.get("headline").vw.getTop() + views.get("headline").vw.getHeight()))));

views.get("calltoactionlabel").vw.setTop(views.get("body").vw.getTop() + views.get("body").vw.getHeight());

views.get("calltoactionlabel").vw.setHeight((int)((views.get("body").vw.getTop() + views.get("body").vw.getHeight()  +  (0.33d * height) - 5d * scale - (views.get("body").vw.getTop() + views.get("body").vw.getHeight()))));
}
}
