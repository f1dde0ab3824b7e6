/*
 * Draws an animated wave made of several overlaid sine curves on a B4XCanvas. `_initialize` resets
 * the globals and prepares the shared `_wave` state and the attenuation cache, and `_initwave`
 * then fills in the scaled dimensions and builds one curve per prototype definition. The drawing
 * cycle runs once per frame: it clears the canvas, eases amplitude and speed toward the targets
 * given to the setters, draws every curve, advances the phase, sleeps `_framedelay` ms and
 * schedules itself again. The cycle continues until `_siriwave_stop` clears `run`. `_initialize`
 * must run before `_initwave`, because the initialization of `_wave` and the cache happens there.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;

public class siriview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This map is static and so shared by all instances. It is filled from the class's methods
     * only when the first instance builds its BA, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * The BA is built only on the first call. After that, each call runs `class_globals`, either
	 * through reflection in shell mode or as an event, which resets every field to its declared
	 * default.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alreren.jarvis.go.siriview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.alreren.jarvis.go.siriview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.collections.List _siriwavecurve_prototype_definition = null;
    public _siriwave _wave = null;
    /**
     * Keys are the x values passed to the attenuation equation. Each frame restarts x at -2 and
     * adds the same float steps, so the same keys recur and the map stays bounded by the number of
     * distinct x values per frame.
     */
    public anywheresoftware.b4a.objects.collections.Map _siriwavecurve_prototype_globattenuationequation_cache = null;
    /**
     * The delay in milliseconds given to `Sleep` between frames. It defaults to 20 and is replaced
     * by the delay passed to `_initialize`.
     */
    public int _framedelay = 0;
    public b4a.example.dateutils _dateutils = null;
    public com.alreren.jarvis.go.main _main = null;
    public com.alreren.jarvis.go.assist _assist = null;
    public com.alreren.jarvis.go.buyprimaryvoices _buyprimaryvoices = null;
    public com.alreren.jarvis.go.commands _commands = null;
    public com.alreren.jarvis.go.tutorial _tutorial = null;
    public com.alreren.jarvis.go.feedback _feedback = null;
    public com.alreren.jarvis.go.hot_word _hot_word = null;
    public com.alreren.jarvis.go.notificationservice _notificationservice = null;
    public com.alreren.jarvis.go.hotwordsettings _hotwordsettings = null;
    public com.alreren.jarvis.go.firebasemessaging _firebasemessaging = null;
    public com.alreren.jarvis.go.mark_widget _mark_widget = null;
    public com.alreren.jarvis.go.notif_manager _notif_manager = null;
    public com.alreren.jarvis.go.notificationmanager _notificationmanager = null;
    public com.alreren.jarvis.go.primaryvoices _primaryvoices = null;
    public com.alreren.jarvis.go.process_text _process_text = null;
    public com.alreren.jarvis.go.starter _starter = null;
    public com.alreren.jarvis.go.train _train = null;
    public com.alreren.jarvis.go.vr_widget _vr_widget = null;
    public com.alreren.jarvis.go.httputils2service _httputils2service = null;
/**
 * A single drawn curve. `controller` is set to the shared `_wave`, so every curve reads the same
 * phase, amplitude and cache. `definition` holds its own copy of attenuation, lineWidth and
 * opacity.
 */
public static class _siriwavecurves{
public boolean IsInitialized;
public _siriwave controller;
public anywheresoftware.b4a.objects.collections.Map definition;
public void Initialize() {
this.IsInitialized = true;
controller = new _siriwave();
definition = new anywheresoftware.b4a.objects.collections.Map();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The dimensions scaled by `ratio` that drawing uses, together with their derived half, quarter
 * and limit values, plus the interpolation targets.
 */
public static class _cache{
public boolean IsInitialized;
public float width;
public float height;
public float width2;
public float height2;
public float width4;
public float heightMax;
public _interpolation interpolation;
public void Initialize() {
this.IsInitialized = true;
width = 0f;
height = 0f;
width2 = 0f;
height2 = 0f;
width4 = 0f;
heightMax = 0f;
interpolation = new _interpolation();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The target values that `_siriwave_interpolate` moves the current amplitude and speed toward.
 */
public static class _interpolation{
public boolean IsInitialized;
public float speed;
public float amplitude;
public void Initialize() {
this.IsInitialized = true;
speed = 0f;
amplitude = 0f;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _siriwave{
public boolean IsInitialized;
public float phase;
public boolean run;
public B4XCanvas container;
public B4XCanvas canvas;
public float width;
public float height;
public float ratio;
public float amplitude;
public float speed;
public float frequency;
public float speedInterpolationSpeed;
public float amplitudeInterpolationSpeed;
public _cache cache;
public anywheresoftware.b4a.objects.collections.List curves;
public int color_r;
public int color_g;
public int color_b;
public void Initialize() {
this.IsInitialized = true;
phase = 0f;
run = false;
container = new B4XCanvas();
canvas = new B4XCanvas();
width = 0f;
height = 0f;
ratio = 0f;
amplitude = 0f;
speed = 0f;
frequency = 0f;
speedInterpolationSpeed = 0f;
amplitudeInterpolationSpeed = 0f;
cache = new _cache();
curves = new anywheresoftware.b4a.objects.collections.List();
color_r = 0;
color_g = 0;
color_b = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _class_globals() throws Exception{
_siriwavecurve_prototype_definition = new anywheresoftware.b4a.objects.collections.List();
// one definition per drawn curve: attenuation, line width and opacity
_siriwavecurve_prototype_definition = __c.ArrayToList(new Object[]{
(Object)(__c.createMap(new Object[]{(Object)("attenuation"),(Object)(-2),(Object)("lineWidth"),(Object)(1),(Object)("opacity"),(Object)(25)}).getObject()),
(Object)(__c.createMap(new Object[]{(Object)("attenuation"),(Object)(-6),(Object)("lineWidth"),(Object)(1),(Object)("opacity"),(Object)(51)}).getObject()),
(Object)(__c.createMap(new Object[]{(Object)("attenuation"),(Object)(4),(Object)("lineWidth"),(Object)(1),(Object)("opacity"),(Object)(102)}).getObject()),
(Object)(__c.createMap(new Object[]{(Object)("attenuation"),(Object)(2),(Object)("lineWidth"),(Object)(1),(Object)("opacity"),(Object)(153)}).getObject()),
(Object)(__c.createMap(new Object[]{(Object)("attenuation"),(Object)(1),(Object)("lineWidth"),(Object)(1.5),(Object)("opacity"),(Object)(255)}).getObject())});
// `_wave` is only constructed here. Its `Initialize` call happens in `_initialize`, after these
// defaults have been set.
_wave = new _siriwave();
_siriwavecurve_prototype_globattenuationequation_cache = new anywheresoftware.b4a.objects.collections.Map();
_framedelay = 20;
return "";
}
/**
 * `innerInitialize` runs first because it resets the globals. Initializing `_wave` and the cache,
 * or setting the delay, before that call would be overwritten.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _delay) throws Exception{
innerInitialize(_ba);
_wave.Initialize();
_siriwavecurve_prototype_globattenuationequation_cache.Initialize();
_framedelay = _delay;
return "";
}
public String  _siriwave_clear() throws Exception{
_wave.canvas.ClearRect(_wave.canvas.getTargetRect());
_wave.canvas.Invalidate();
return "";
}
/**
 * Curves are drawn in list order. Later definitions have higher opacity, and the last one also has
 * a wider line, so they paint over the earlier, fainter curves.
 */
public String  _siriwave_draw() throws Exception{
int _i = 0;
{
final int step5 = 1;
final int limit5 = (int) (_wave.curves.getSize()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
_siriwavecurve_prototype_draw((_siriwavecurves)(_wave.curves.Get(_i)));
 }
};
return "";
}
public String  _siriwave_interpolate(int _opt) throws Exception{
float _speedstep = 0f;
float _amplitudestep = 0f;
// opt 0 moves the amplitude, opt 1 the speed one step towards its target
if (_opt==0) { 
_amplitudestep = _wave.amplitudeInterpolationSpeed;
// If the remaining distance is within one step, the value snaps to the target rather than
// overshooting. For example, with amplitude 0.5, target 0.8 and step 0.1, successive frames give
// 0.6, 0.7 and then 0.8. With a step of 0, the value never moves.
if (__c.Abs(_wave.cache.interpolation.amplitude-_wave.amplitude)<=_amplitudestep) { 
_wave.amplitude = _wave.cache.interpolation.amplitude;
 }else if(_wave.cache.interpolation.amplitude>_wave.amplitude) { 
_wave.amplitude = (float) (_wave.amplitude+_amplitudestep);
 }else {
_wave.amplitude = (float) (_wave.amplitude-_amplitudestep);
 };
 }else if(_opt==1) { 
_speedstep = _wave.speedInterpolationSpeed;
if (__c.Abs(_wave.cache.interpolation.speed-_wave.speed)<=_speedstep) { 
_wave.speed = _wave.cache.interpolation.speed;
 }else if(_wave.cache.interpolation.speed>_wave.speed) { 
_wave.speed = (float) (_wave.speed+_speedstep);
 }else {
_wave.speed = (float) (_wave.speed-_speedstep);
 };
 };
return "";
}
public String  _siriwave_setamplitude(float _amplitude) throws Exception{
// The target is clamped to 0..1, so 1.7 becomes 1.0 and -0.2 becomes 0.
_wave.cache.interpolation.amplitude = (float) (__c.Max(__c.Min(_amplitude,1.0),0.0));
return "";
}
public String  _siriwave_setspeed(float _speed) throws Exception{
// Unlike amplitude, the speed target is stored without any clamping.
_wave.cache.interpolation.speed = _speed;
return "";
}
public String  _siriwave_start() throws Exception{
_wave.phase = (float) (0);
_wave.run = true;
_siriwave_startdrawingcycle();
return "";
}
/**
 * Each frame creates a new resumable sub. The frame in state 7 calls this method again instead of
 * looping inside one instance.
 */
public void  _siriwave_startdrawingcycle() throws Exception{
ResumableSub_siriwave_startDrawingCycle rsub = new ResumableSub_siriwave_startDrawingCycle(this);
rsub.resume(ba, null);
}
public static class ResumableSub_siriwave_startDrawingCycle extends BA.ResumableSub {
public ResumableSub_siriwave_startDrawingCycle(com.alreren.jarvis.go.siriview parent) {
this.parent = parent;
}
com.alreren.jarvis.go.siriview parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
break;

case 1:
state = 6;
// `run` is checked only at the start of each cycle. A stop therefore takes effect when the frame
// that is currently sleeping wakes.
if (!parent._wave.run) { 
state = 3;
}
break;

case 3:
// wave stopped: end without scheduling another frame
state = 6;
return;

case 6:
// draw one frame, advance the phase and wait before the next cycle
this.state = -1;
parent._siriwave_clear();
parent._siriwave_interpolate((int) (0));
parent._siriwave_interpolate((int) (1));
parent._siriwave_draw();
// The phase advances by speed times π and wraps at 2π. For example, speed 0.5 adds π/2 each frame,
// and from 1.75π the result is 2.25π mod 2π = 0.25π.
parent._wave.phase = (float) ((parent._wave.phase+parent._wave.speed*Math.PI)%(2*Math.PI));
// `Sleep` resumes this same object in state 7 after `_framedelay` ms, using the activity's BA.
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,parent._framedelay);
this.state = 7;
return;

case 7:
this.state = -1;
parent._siriwave_startdrawingcycle();
break;

            }
        }
    }
}
/**
 * The wave must be initialized. Otherwise nothing changes, and a running cycle ends at its next
 * `run` check.
 */
public String  _siriwave_stop() throws Exception{
if (_wave.IsInitialized) { 
_wave.phase = (float) (0);
_wave.run = false;
 };
return "";
}
/**
 * Draws 400 segments for x from -2 upward in steps of 0.01. `xpos(-2)` is width2 - 2·width4 = 0,
 * so the first segment starts at the left edge on the centre line.
 */
public String  _siriwavecurve_prototype_draw(_siriwavecurves _curve) throws Exception{
int _i = 0;
float _x0 = 0f;
float _y0 = 0f;
float _xitr = 0f;
float _x = 0f;
float _y = 0f;
_x0 = (float) (0);
_y0 = (float) (_curve.controller.cache.height2);
_xitr = (float) (-2);
{
final int step8 = 1;
final int limit8 = (int) (200*2-1);
for (_i = (int) (0); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8))) {
_y = _siriwavecurve_prototype_ypos(_xitr,_curve);
// flatten the curve ends to the center line
if (__c.Abs(_xitr)>=1.9) { 
_y = (float) (_curve.controller.cache.height2);};
_x = _siriwavecurve_prototype_xpos(_xitr,_curve);
// Alpha comes from the curve's opacity and RGB from the shared wave colour. The stroke width is
// the curve's lineWidth.
_curve.controller.canvas.DrawLine(_x0,_y0,_x,_y,__c.Colors.ARGB((int) (BA.ObjectToNumber(_curve.definition.Get((Object)("opacity")))),_wave.color_r,_wave.color_g,_wave.color_b),(float) (BA.ObjectToNumber(_curve.definition.Get((Object)("lineWidth")))));
// The canvas is invalidated after every segment, not once per curve.
_curve.controller.canvas.Invalidate();
_xitr = (float) (_xitr+0.01);
// Each segment starts where the previous one ended, so the segments join into a continuous line.
_y0 = _y;
_x0 = _x;
 }
};
return "";
}
/**
 * Sets up the shared wave for the given canvas and rebuilds the curve list. The wave is left
 * stopped unless `_autostart` is true.
 */
public String  _initwave(B4XCanvas _canvas,float _width,float _height,float _ratio,float _amplitude,float _speed,float _frequency,float _speedinterpolationspeed,float _amplitudeinterpolationspeed,int _r,int _g,int _b,boolean _autostart) throws Exception{
int _i = 0;
_siriwavecurves _curve = null;
anywheresoftware.b4a.objects.collections.Map _def_map = null;
_wave.phase = (float) (0);
_wave.run = false;
_wave.cache.Initialize();
_wave.canvas = _canvas;
_wave.width = _width;
_wave.height = _height;
_wave.ratio = _ratio;
// With ratio 2, width 300 and height 100, the cache gets width 600, height 200, height2 100,
// width2 300, width4 150 and heightMax 96.
_wave.cache.width = (float) (_wave.ratio*_wave.width);
_wave.cache.height = (float) (_wave.ratio*_wave.height);
_wave.cache.height2 = (float) (_wave.cache.height/(double)2);
_wave.cache.width2 = (float) (_wave.cache.width/(double)2);
_wave.cache.width4 = (float) (_wave.cache.width/(double)4);
_wave.cache.heightMax = (float) (_wave.cache.height2-4);
_wave.amplitude = _amplitude;
_wave.speed = _speed;
_wave.frequency = _frequency;
_wave.color_r = _r;
_wave.color_g = _g;
_wave.color_b = _b;
_wave.speedInterpolationSpeed = _speedinterpolationspeed;
_wave.amplitudeInterpolationSpeed = _amplitudeinterpolationspeed;
// The targets start equal to the initial values, so interpolation leaves amplitude and speed
// unchanged until a setter is called.
_wave.cache.interpolation.Initialize();
_wave.cache.interpolation.speed = _wave.speed;
_wave.cache.interpolation.amplitude = _wave.amplitude;
// Re-initializing the list discards the curves from any earlier call, so a repeated `_initwave`
// replaces them rather than adding more.
_wave.curves.Initialize();
{
final int step26 = 1;
final int limit26 = (int) (_siriwavecurve_prototype_definition.getSize()-1);
for (_i = (int) (0); (step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26); _i = ((int)(0 + _i + step26))) {
_curve = new _siriwavecurves();
_curve.Initialize();
_curve.controller = _wave;
_def_map = new anywheresoftware.b4a.objects.collections.Map();
// Wraps the prototype's raw map so its keys can be read. The three values are then copied into the
// curve's own map, so changing a curve leaves the prototype untouched.
_def_map = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_siriwavecurve_prototype_definition.Get(_i))));
_curve.definition.Initialize();
_curve.definition.Put((Object)("attenuation"),_def_map.Get((Object)("attenuation")));
_curve.definition.Put((Object)("lineWidth"),_def_map.Get((Object)("lineWidth")));
_curve.definition.Put((Object)("opacity"),_def_map.Get((Object)("opacity")));
_wave.curves.Add((Object)(_curve));
 }
};
if (_autostart) { 
_siriwave_start();
};
return "";
}
public float  _siriwavecurve_prototype_globattenuationequation(float _x) throws Exception{
// cached attenuation factor, falls off towards the ends of the x range
if (__c.Not(_siriwavecurve_prototype_globattenuationequation_cache.ContainsKey((Object)(_x)))) { 
// The factor is computed as (4 / (x⁴ + 4))⁴. It gives 1 at x = 0, 0.4096 at x = ±1 and 0.0016 at x
// = ±2.
_siriwavecurve_prototype_globattenuationequation_cache.Put((Object)(_x),(Object)(__c.Power(4/(double)(__c.Power(_x,4)+4),4)));};
return (float) (BA.ObjectToNumber(_siriwavecurve_prototype_globattenuationequation_cache.Get((Object)(_x))));
}
public float  _siriwavecurve_prototype_xpos(float _i,_siriwavecurves _curve) throws Exception{
// Maps x in -2..2 onto 0..cache.width. For example, with width2 300 and width4 150, x = 1 gives
// 450.
return (float) (_curve.controller.cache.width2+_curve.controller.cache.width4*_i);
}
public float  _siriwavecurve_prototype_ypos(float _i,_siriwavecurves _curve) throws Exception{
// Amplitude is heightMax scaled by the current amplitude and divided by the curve's attenuation. A
// negative attenuation flips the curve. For example, heightMax 96 and amplitude 1 give 48 for
// attenuation 2 and -48 for attenuation -2.
float _limitedamplitude = (float) (_curve.controller.cache.heightMax*_curve.controller.amplitude/(double)(BA.ObjectToNumber(_curve.definition.Get((Object)("attenuation")))));
// The result is the vertical centre plus the limited amplitude times the attenuation factor times
// sin(frequency·x − phase). Because the phase changes every frame, the wave appears to travel.
return (float) ((_curve.controller.cache.height2+_limitedamplitude*_siriwavecurve_prototype_globattenuationequation(_i)*__c.Sin(_curve.controller.frequency*_i-_curve.controller.phase)));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
