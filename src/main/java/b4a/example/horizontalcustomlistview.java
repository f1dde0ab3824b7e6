/*
 * Builds a horizontally scrolling list in which each item view is wrapped in a clickable outer
 * panel and laid side by side on the scroll view's inner panel, with a divider gap between items.
 * Two parallel lists hold the stored values and the outer panels, so index i means the same item
 * in both, and each outer panel's tag also holds i. Insert, remove and clear keep positions, tags
 * and the inner panel's width in step with those lists. A click on an outer panel reaches the
 * callback's EventName_ItemClick sub with the index and the stored value. Initialize must run
 * before any other call, because it sets up the scroll view and both lists.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class horizontalcustomlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the sub lookup table is loaded from the class once and then
     * reused.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hsv = null;
    public anywheresoftware.b4a.objects.collections.List _items = null;
    public anywheresoftware.b4a.objects.collections.List _panels = null;
    /**
     * Gap in pixels between items and before the first one; Initialize sets it to 2 dip.
     */
    public float _dividerwidth = 0f;
    public String _eventname = "";
    public Object _callback = null;
    
    private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "b4a.example.horizontalcustomlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
		// Runs class_globals, by reflection in shell mode or as a raised event, which resets every
		// field to its default.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", horizontalcustomlistview.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * Adds a new item to the list of items and updates the HSV accordingly.
 */
public String _add(anywheresoftware.b4a.objects.PanelWrapper _itemview,int _width,Object _value) throws Exception{
// An index equal to the current size makes InsertAt take its append branch.
_insertat(_items.getSize(),_itemview,_width,_value);
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_hsv.getObject()));
}
public String  _class_globals() throws Exception{
_hsv = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_items = new anywheresoftware.b4a.objects.collections.List();
_panels = new anywheresoftware.b4a.objects.collections.List();
_dividerwidth = 0f;
_eventname = "";
_callback = new Object();
return "";
}
/**
 * Clears all items.
 */
public String  _clear() throws Exception{
_items.Clear();
_panels.Clear();
// Views are removed from last to first, so removing index i never shifts an index still to be
// visited; with 3 views the loop removes 2, then 1, then 0.
_hsv.getPanel().setWidth((int) (0));
{
final int step = -1;
final int limit = (int) (0);
for (int _i = (int) (_hsv.getPanel().getNumberOfViews()-1) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit) ; _i = ((int)(0 + _i + step)) ) {
_hsv.getPanel().RemoveViewAt(_i);
 }
};
return "";
}
/**
 * Takes the place of the designer's base panel: it finds the base's parent through getParent,
 * removes the base, and adds the scroll view with the same bounds.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _parent = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_parent = new anywheresoftware.b4a.objects.PanelWrapper();
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_base.getObject());
_parent.setObject((android.view.ViewGroup)(_r.RunMethod("getParent")));
_base.RemoveView();
_parent.AddView((android.view.View)(_hsv.getObject()),_base.getLeft(),_base.getTop(),_base.getWidth(),_base.getHeight());
return "";
}
/**
 * Returns the index of the clicked item.
 */
public int  _getitemfromview(anywheresoftware.b4a.objects.ConcreteViewWrapper _clickedview) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _parent = null;
Object _child = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_parent = new Object();
_child = new Object();
_child = (Object)(_clickedview.getObject());
// Walk up the view hierarchy until the item panel directly inside the HSV panel is found
while (!(_child instanceof android.view.ViewGroup) || !(_hsv.getPanel().equals((android.view.ViewGroup)(_child)))) {
// _parent trails one step behind _child, so when the loop stops on the inner panel it holds the
// outer item panel whose tag is the index. The clicked view is expected to sit inside an item.
_parent = _child;
_r.Target = _child;
_child = _r.RunMethod("getParent");
 }
;
// The caller's wrapper object is pointed at the outer panel, so the caller sees that change too.
_clickedview.setObject((android.view.View)(_parent));
return (int) (BA.ObjectToNumber(_clickedview.getTag()));
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_panels.Get(_index)));
// Returns the caller's item view, which InsertAt added as child 0 of the outer panel, rather than
// the outer panel itself.
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.GetView((int) (0)).getObject()));
}
/**
 * Returns a list of the panels.
 */
public anywheresoftware.b4a.objects.collections.List  _getpanels() throws Exception{
// Returns the field itself, so changes to it affect the control's own panel list.
return _panels;
}
/**
 * Returns the number of items in the HSV.
 */
public int  _getsize() throws Exception{
return _items.getSize();
}
/**
 * Returns the value that was set by Add or InsertAt methods.
 */
public Object  _getvalue(int _index) throws Exception{
return _items.Get(_index);
}
public String  _hidescrolbar() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _hsv.getObject();
_r.RunMethod2("setHorizontalScrollBarEnabled",BA.ObjectToString(__c.False),"java.lang.boolean");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _lsp = 0;
// The scroll view starts with an inner width of 0 and uses the event prefix "sv".
_hsv.Initialize(ba,(int) (0),"sv");
_items.Initialize();
_panels.Initialize();
_dividerwidth = __c.DipToCurrent((int) (2));
this._eventname = _eventname;
this._callback = _callback;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_lsp = 0;
_lsp = (int) (BA.ObjectToNumber(_r.GetStaticField("android.R$drawable","list_selector_background")));
_r.Target = _r.GetContext(ba);
_r.Target = _r.RunMethod("getResources");
return "";
}
/**
 * Adds a new item at the selected location.
 */
public String  _insertat(int _index,anywheresoftware.b4a.objects.PanelWrapper _itemview,int _width,Object _value) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
anywheresoftware.b4a.objects.PanelWrapper _ps = null;
int _left = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
int _lastpanel = 0;
int _i = 0;
// The item's own background moves to the outer panel as the single catch-all state, and the item
// view is made transparent so that background shows through.
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld.Initialize();
_sld.AddCatchAllState((android.graphics.drawable.Drawable)(_itemview.getBackground()));
_ps = new anywheresoftware.b4a.objects.PanelWrapper();
_ps.Initialize(ba,"panel");
_ps.setBackground((android.graphics.drawable.Drawable)(_sld.getObject()));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(__c.Colors.Transparent,(int) (0));
_itemview.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_ps.AddView((android.view.View)(_itemview.getObject()),(int) (0),(int) (0),_width,_hsv.getHeight());
// The tag is the index that panel_click and getitemfromview read back.
_ps.setTag((Object)(_index));
if (_index==_items.getSize()) { 
_items.Add(_value);
_panels.Add((Object)(_ps.getObject()));
_left = 0;
// Worked example with a divider of 2: the first item of width 100 goes at left 2, and the inner
// width becomes 104. A second item then goes at 104, which leaves a 2-pixel gap after the first.
if (_index==0) { 
_left = (int) (_dividerwidth);}
else {
_left = _hsv.getPanel().getWidth();};
_hsv.getPanel().AddView((android.view.View)(_ps.getObject()),_left,(int) (0),_width,_hsv.getHeight());
 }else {
// Middle insert: left is the divider for index 0, otherwise the previous item's right edge plus
// the divider. Every later panel shifts right by width plus divider and its tag grows by one.
if (_index==0) { 
_left = (int) (_dividerwidth);
 }else {
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p1.setObject((android.view.ViewGroup)(_panels.Get((int) (_index-1))));
_left = (int) (_p1.getLeft()+_p1.getWidth()+_dividerwidth);
 };
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_lastpanel = (int) (_panels.getSize()-1);
{
final int step = 1;
final int limit = _lastpanel;
_i = _index ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_p1.setObject((android.view.ViewGroup)(_panels.Get(_i)));
_p1.setLeft((int) (_p1.getLeft()+_width+_dividerwidth));
_p1.setTag((Object)(_i+1));
 }
};
// The lists are updated only after the loop, because the loop reads the old panels from index to
// last.
_items.InsertAt(_index,_value);
_panels.InsertAt(_index,(Object)(_ps.getObject()));
_hsv.getPanel().AddView((android.view.View)(_ps.getObject()),_left,(int) (0),_width,_hsv.getHeight());
 };
// Adds width plus divider; the first item adds one more divider for the leading gap. The inner
// width therefore always equals the last item's right edge plus one divider.
_hsv.getPanel().setWidth((int) (_hsv.getPanel().getWidth()+_width+_dividerwidth));
if (_items.getSize()==1) { 
_hsv.getPanel().setWidth((int) (_hsv.getPanel().getWidth()+_dividerwidth));
 };
return "";
}
/**
 * Scrolls into the view the selected item.
 */
public String  _jumptoitem(int _item) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _ps = null;
int _left = 0;
int _i = 0;
_ps = new anywheresoftware.b4a.objects.PanelWrapper();
_left = (int) (0);
{
final int step = 1;
// Sums width plus divider for the items before _item, capped at the last item. With items of width
// 100 and a divider of 2, _item 2 gives 204, and _item 0 gives 0.
final int limit = (int) (__c.Min((double) (_item-1),_items.getSize()-1));
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_ps.setObject((android.view.ViewGroup)(_panels.Get(_i)));
_left = (int) (_left+_ps.getWidth()+_dividerwidth);
 }
};
// The position is set twice, each time followed by DoEvents so that queued UI messages run.
_hsv.setScrollPosition(_left);
__c.DoEvents();
_hsv.setScrollPosition(_left);
__c.DoEvents();
return "";
}
public String  _panel_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _b = null;
// The outer panels raise the "panel" event prefix set in InsertAt. Sender is the clicked outer
// panel, and its tag indexes _items.
if (__c.SubExists(ba,_callback,_eventname+"_ItemClick")) {
_b = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_b.setObject((android.view.View)(__c.Sender(ba)));
__c.CallSubNew3(ba,_callback,_eventname+"_ItemClick",_b.getTag(),_items.Get((int) (BA.ObjectToNumber(_b.getTag()))));
 };
return "";
}
/**
 * Removes the selected item.
 */
public String  _removeat(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
anywheresoftware.b4a.objects.PanelWrapper _p2 = null;
int _i = 0;
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p2 = new anywheresoftware.b4a.objects.PanelWrapper();
// Each later panel moves left by the removed panel's width plus the divider, and its tag drops by
// one.
_p1.setObject((android.view.ViewGroup)(_panels.Get(_index)));
{
final int step = 1;
final int limit = (int) (_items.getSize()-1);
_i = (int) (_index+1) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_p2.setObject((android.view.ViewGroup)(_panels.Get(_i)));
_p2.setTag((Object)(_i-1));
_p2.setLeft((int) (_p2.getLeft()-_p1.getWidth()-_dividerwidth));
 }
};
// Undoes the width that InsertAt added for this item, and the leading divider with the last item.
_hsv.getPanel().setWidth((int) (_hsv.getPanel().getWidth()-_p1.getWidth()-_dividerwidth));
// The size is checked before removal, so 1 here means the last item is being removed.
if (_items.getSize()==1) { 
_hsv.getPanel().setWidth((int) (_hsv.getPanel().getWidth()-_dividerwidth));
 };
// The lists shrink only after the loop, which used the old indices.
_items.RemoveAt(_index);
_panels.RemoveAt(_index);
_p1.RemoveView();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender for Sender lookups and returns SubNotFound for every name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
