/*
 * Wraps an AutoLinkTextView as a B4A view. Initialize must run first: it creates the view, stores
 * it as the wrapped object, and, when an event name is given, forwards link clicks as an event
 * with the mode and matched text. The other methods read the view through getObject and pass
 * modes, colors, a custom regex and text straight to it.
 */
package smm.autolinkwrapperp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

@BA.Author("LibAuthor")
@BA.ShortName("AutoLinkTextView")
@BA.Version(0.01f)
@BA.ActivityObject
public class autolinkwrapper  extends ViewWrapper<AutoLinkTextView> {

    private BA ba;
    private String eventName;
    private AutoLinkTextView cv;

    /**
     * These six names are the keys that addMode looks up, so callers can pass these constants.
     */
    public static String MODE_HASHTAG = "Hashtag", MODE_MENTION = "Mention", MODE_URL = "Url", MODE_PHONE = "Phone", MODE_EMAIL = "Email", MODE_CUSTOM = "Custom";

    @Override
    public void Initialize(BA _ba, String _eventName) {
        _initialize(_ba, null, _eventName);
    }

    @BA.Hide
    public void _initialize(BA _ba, Object _canvas, String _eventName) {
        ba = _ba;
        // The event name is lowercased with BA.cul so the sub lookup and raised event use the form
        // B4A expects.
        eventName = _eventName.toLowerCase(BA.cul);
        cv = new AutoLinkTextView(_ba.context);
        setObject(cv);

        // With an empty event name no listener is attached, so clicks raise nothing.
        if (eventName.length() > 0)
        {
            getObject().setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // Raises only when the sub exists, passing the wrapped view as sender, the
                    // mode's toString and the clicked text.
                    if (ba.subExists(eventName + "_click")) {
                        ba.raiseEvent2(getObject(), false, eventName + "_click", true, autoLinkMode.toString(), matchedText);
                    }
                }
            });
        }
    }

    public void addMode(String[] modes){
        // The lookup map is rebuilt on every call; it turns names such as "Url" into library
        // modes.
        java.util.HashMap<String, AutoLinkMode> _modes = new java.util.HashMap();
        _modes.put("Hashtag",AutoLinkMode.MODE_HASHTAG);
        _modes.put("Mention",AutoLinkMode.MODE_MENTION);
        _modes.put("Url",AutoLinkMode.MODE_URL);
        _modes.put("Phone",AutoLinkMode.MODE_PHONE);
        _modes.put("Email",AutoLinkMode.MODE_EMAIL);
        _modes.put("Custom",AutoLinkMode.MODE_CUSTOM);

        AutoLinkMode[] _tmp = new AutoLinkMode[modes.length];
        for (int i = 0;i<modes.length;i++){
            // A name outside the six keys gets null from the map and leaves a null in that slot of
            // the array.
            _tmp[i] = _modes.get(modes[i]);
        }
        getObject().addAutoLinkMode(_tmp);
    }

    public void setCustomRegex(String pattern){
        getObject().setCustomRegex(pattern);
    }

    public void setHashtagModeColor(int color){
        getObject().setHashtagModeColor(color);
    }

    public void setPhoneModeColor(int color){
        getObject().setPhoneModeColor(color);
    }

    public void setCustomModeColor(int color){
        getObject().setCustomModeColor(color);
    }

    public void setUrlModeColor(int color){
        getObject().setUrlModeColor(color);
    }

    public void setMentionModeColor(int color){
        getObject().setMentionModeColor(color);
    }

    public void setEmailModeColor(int color){
        getObject().setEmailModeColor(color);
    }

    public void setSelectedStateColor(int color){
        getObject().setSelectedStateColor(color);
    }

    public void setAutoLinkText(String text){
        getObject().setAutoLinkText(text);
    }
}
