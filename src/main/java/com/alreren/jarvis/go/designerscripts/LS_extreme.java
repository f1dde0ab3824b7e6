/*
 * Scales all views at rate 0.3 and sizes the toolbar from the orientation and screen size. It then
 * stacks three equal squares under the toolbar, places a list between them and the suggestions,
 * and makes several panels fill the area below the toolbar. The toolbar's height is set first
 * because most later positions are measured from it.
 */
package com.alreren.jarvis.go.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_extreme{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//customizations:
if (BA.ObjectToBoolean(String.valueOf(!LayoutBuilder.isPortrait()))){
// The toolbar is 48*scale tall in landscape and 56*scale tall in portrait, 64*scale on screens
// larger than 6.5 inches.
views.get("toolbar").vw.setHeight((int)(48d * scale));

} else {
views.get("toolbar").vw.setHeight((int)(56d * scale));

}if (LayoutBuilder.getScreenSize() > 6.5){
// This runs after the orientation branch, so on large screens it replaces the 48 or 56 value in
// either orientation.
views.get("toolbar").vw.setHeight((int)(64d * scale));
}

// imgtrag, imgtrag2 and mark all share the same top, directly below the toolbar.
views.get("imgtrag").vw.setTop(views.get("toolbar").vw.getHeight());

views.get("imgtrag2").vw.setTop(views.get("imgtrag").vw.getTop());

views.get("mark").vw.setTop(views.get("imgtrag").vw.getTop());

// The square's side comes from the screen height: 25% in portrait and 15% in landscape, so a
// height of 1000 gives 250 or 150.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
views.get("imgtrag").vw.setWidth((int)(0.25d * height));

} else {
views.get("imgtrag").vw.setWidth((int)(0.15d * height));

}
// Each square copies its side from the previous one, so all three end up the same size as imgtrag.
views.get("imgtrag").vw.setHeight(views.get("imgtrag").vw.getWidth());

views.get("imgtrag2").vw.setHeight(views.get("imgtrag").vw.getHeight());

views.get("imgtrag2").vw.setWidth(views.get("imgtrag2").vw.getHeight());

views.get("mark").vw.setHeight(views.get("imgtrag2").vw.getHeight());

views.get("mark").vw.setWidth(views.get("mark").vw.getHeight());

// Centres each square on the screen: with width 1080 and a 250 wide square, left is 540 - 125 =
// 415. The getWidth() / 2 step uses integer division.
views.get("imgtrag").vw.setLeft((int)(0.5d * width - views.get("imgtrag").vw.getWidth() / 2));

views.get("imgtrag2").vw.setLeft((int)(0.5d * width - views.get("imgtrag2").vw.getWidth() / 2));

views.get("mark").vw.setLeft((int)(0.5d * width - views.get("mark").vw.getWidth() / 2));

// Sits 10*scale above mic, whose top comes from scaleAll because this method never sets it.
views.get("hclsuggestions").vw.setTop((int)(views.get("mic").vw.getTop() - views.get("hclsuggestions").vw.getHeight() - 10d * scale));

// clvsaying runs from the bottom of mark to the top of hclsuggestions, so both of those must
// already be placed.
views.get("clvsaying").vw.setTop(views.get("mark").vw.getTop() + views.get("mark").vw.getHeight());

views.get("clvsaying").vw.setHeight(views.get("hclsuggestions").vw.getTop() - (views.get("mark").vw.getTop() + views.get("mark").vw.getHeight()));

// pnlqc spans the full width below the toolbar and fills the rest of the screen height.
views.get("pnlqc").vw.setLeft((int)(0 * scale));

views.get("pnlqc").vw.setWidth((int)(1d * width - 0d * scale));

views.get("pnlqc").vw.setTop(views.get("toolbar").vw.getHeight());

views.get("pnlqc").vw.setHeight((int)(1 * height - views.get("toolbar").vw.getHeight()));

// The three panels get a 10*scale margin on each side, so their width is the screen width minus
// 20*scale.
views.get("pnldescqc").vw.setLeft((int)(10d * scale));

views.get("pnldescqc").vw.setWidth((int)(1d * width - 10d * scale - 10d * scale));

views.get("pnlttlqc").vw.setLeft((int)(10d * scale));

views.get("pnlttlqc").vw.setWidth((int)(1d * width - 10d * scale - 10d * scale));

views.get("pnlhtw").vw.setLeft((int)(10d * scale));

views.get("pnlhtw").vw.setWidth((int)(1d * width - 10d * scale - 10d * scale));

// btnhtw starts 10*scale inside pnlhtw and ends 20*scale before its right edge, so it is 30*scale
// narrower. Example: left 20, width 1040 and scale 2 give left 40 and width 980.
views.get("btnhtw").vw.setLeft((int)(views.get("pnlhtw").vw.getLeft() + 10d * scale));

views.get("btnhtw").vw.setWidth((int)(views.get("pnlhtw").vw.getLeft() + views.get("pnlhtw").vw.getWidth() - 20d * scale - (views.get("pnlhtw").vw.getLeft() + 10d * scale)));

// settings covers the full width below the toolbar.
views.get("settings").vw.setLeft((int)(0 * scale));

views.get("settings").vw.setTop(views.get("toolbar").vw.getHeight());

views.get("settings").vw.setWidth((int)(1 * width));

views.get("settings").vw.setHeight((int)(1 * height - views.get("toolbar").vw.getHeight()));

views.get("clvsettings").vw.setLeft(views.get("settings").vw.getLeft());

// clvsettings takes top 0 and copies the size of settings, so it fills that panel exactly.
views.get("clvsettings").vw.setTop(0);

views.get("clvsettings").vw.setWidth(views.get("settings").vw.getWidth());

views.get("clvsettings").vw.setHeight(views.get("settings").vw.getHeight());
}
}
