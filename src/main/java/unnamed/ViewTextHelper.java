/*
 * Static helpers for auto-tracking views. They extract text from a view tree, resolve a view's
 * name from a tag or its resource entry name, and decide whether a view is ignored or clickable.
 * collectTexts recurses through visible children and falls back to the container id or the content
 * description, cut to 20 characters. getCachedSimpleName caches class names and, on a cache miss,
 * may record a RecyclerView class in AutoTrackConfig.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bytedance.applog.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 获取 View 的文本属性
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ViewTextHelper {
    /**
     * Ids whose resource-name lookup threw; they are never looked up again.
     */
    public static Set<Integer> ignoredIds;
    /**
     * Lazily created cache from view id to resource entry name.
     */
    public static SparseArray<String> viewIdNames;
    /**
     * Holds at most 100 class-to-name entries; the least recently used entry is evicted first.
     */
    public static LruCache<Class, String> simpleNameCache = new LruCache<>(100);

    public static String getCachedSimpleName(Class clazz) {
        String name = simpleNameCache.get(clazz);
        if (TextUtils.isEmpty(name)) {
            // Anonymous classes have an empty simple name, so the placeholder is cached for them
            // instead.
            name = clazz.getSimpleName();
            if (TextUtils.isEmpty(name)) {
                name = "Anonymous";
            }

            simpleNameCache.put(clazz, name);

            // Detection runs only on a cache miss, while tracking and detection are enabled and no
            // RecyclerView class has been found yet. The class is recorded only when both the
            // returned module and the stored accessor are non-null.
            if (!AutoTrackConfig.trackDisabled && !AutoTrackConfig.recyclerDetectDisabled && !AutoTrackConfig.recyclerViewFound) {
                if (name.contains("RecyclerView")) {
                    try {
                        Object module = AutoTrackConfig.getRecyclerAccessor(clazz);
                        if (module != null && AutoTrackConfig.recyclerAccessor != null) {
                            AutoTrackConfig.recyclerViewClass = clazz;
                            AutoTrackConfig.recyclerViewFound = true;
                        }
                    } catch (Exception e) {
                        LogUtil.error("U SHALL NOT PASS!", e);
                    }
                }
            }
        }
        return name;
    }

    /**
     * A value tagged with bd_ark_flag_chosen overrides everything else. A ViewGroup returns the
     * merged lists of its visible children, while a leaf widget gives one value by its type. The
     * returned list is never null but can be empty.
     */
    public static ArrayList<String> collectTexts(View v, String containerId) {
        String texts = null;
        ArrayList<String> textList = null;

        Object data = v.getTag(R.id.bd_ark_flag_chosen);
        if (data != null) {
            texts = String.valueOf(data);
        } else {
            if (v instanceof ViewGroup) {
                ViewGroup vGroup = (ViewGroup) v;
                final int childCount = vGroup.getChildCount();
                textList = new ArrayList<>(childCount);

                for (int i = 0; i < childCount; i++) {
                    // Invisible and gone children add no text.
                    if (vGroup.getChildAt(i).getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    // Children get a null containerId, so each one falls back to its own content
                    // description.
                    ArrayList<String> sublist = collectTexts(vGroup.getChildAt(i), null);
                    textList.addAll(sublist);
                }
            } else if (v instanceof EditText) {
                // do/while(false) lets each break skip collection. EditText text is read only when
                // the view carries the 84159251 tag.
                do {
                    if (v.getTag(84159251) == null) {
                        break;
                    }
                    EditText et = (EditText) v;
                    int inputType = et.getInputType() & 0xfff;
                    // 密码类输入框不采集
                    if (inputType == 129
                            || inputType == 225
                            || inputType == 18
                            || inputType == 145) {
                        // A skipped password field leaves texts null, so the content description
                        // fallback below still applies.
                        break;
                    }

                    CharSequence text = null;
                    try {
                        // The text is read through reflection on TextView's mText field. If that
                        // fails, an empty string is used.
                        Field mText = TextView.class.getDeclaredField("mText");
                        mText.setAccessible(true);
                        text = (CharSequence) mText.get(et);
                    } catch (Throwable e) {
                        LogUtil.error("U SHALL NOT PASS!", e);
                    }

                    texts = (text != null ? text.toString() : "");
                } while (false);
            } else if (v instanceof RatingBar) {
                texts = String.valueOf(((RatingBar) v).getRating());
            } else if (v instanceof Spinner) {
                Spinner spinner = (Spinner) v;

                Object selectedItem = spinner.getSelectedItem();
                // The selected item is used when it is a String; otherwise the text of the
                // selected TextView is used.
                if (selectedItem instanceof String) {
                    texts = (String) selectedItem;
                } else {
                    final View selectedView = spinner.getSelectedView();
                    if (selectedView instanceof TextView) {
                        final TextView selectedTextView = (TextView) selectedView;
                        texts = (selectedTextView.getText() != null
                                ? selectedTextView.getText().toString() : null);
                    }
                }
            } else if (v instanceof SeekBar) {
                texts = String.valueOf(((SeekBar) v).getProgress());
            } else if (v instanceof RadioGroup) {
                RadioGroup radioGroup = (RadioGroup) v;
                int index = radioGroup.getCheckedRadioButtonId();
                // When no button is checked the id is -1, the lookup returns null, and texts stays
                // null.
                View radioButton = radioGroup.findViewById(index);

                if (radioButton != null && radioButton instanceof RadioButton) {
                    RadioButton rb = (RadioButton) radioButton;
                    texts = (rb.getText() != null ? rb.getText().toString() : null);
                }
            } else if (v instanceof TextView) {
                TextView vt = (TextView) v;
                texts = (vt.getText() != null ? vt.getText().toString() : null);
            } else if (v instanceof ImageView) {
                // An ImageView has no text of its own and only reports a non-empty containerId.
                if (!TextUtils.isEmpty(containerId)) {
                    texts = containerId;
                }
            } else if (v instanceof WebView && !WebViewUtils.isExcluded((WebView) v)) {
                WebView wv = (WebView) v;
                texts = wv.getUrl();
            } else if (AutoTrackConfig.x5WebViewEnabled && v instanceof com.tencent.smtt.sdk.WebView) {
                com.tencent.smtt.sdk.WebView wv = (com.tencent.smtt.sdk.WebView) v;
                texts = wv.getUrl();
            }
        }
        // Example: a TextView with empty text, no containerId and the content description "Open
        // the settings page now" (26 characters) yields ["Open the settings pa"]. With no
        // description at all, truncate returns "" and the list stays empty.
        if (textList == null) {
            if (TextUtils.isEmpty(texts)) {
                if (containerId == null) {
                    if (v.getContentDescription() != null) {
                        containerId = v.getContentDescription().toString();
                    } else {
                        containerId = texts;
                    }
                }
                texts = truncate(containerId);
            }
            textList = new ArrayList<>(1);
            if (!TextUtils.isEmpty(texts)) {
                textList.add(texts);
            }
        }
        return textList;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static String getViewName(View v, boolean ignore) {
        // A String name tag wins even when ignore is true.
        Object view_name = v.getTag(R.id.bd_ark_flag_verify_up);
        if (view_name != null && view_name instanceof String) {
            return (String) view_name;
        }

        String name = null;
        if (ignore) {
            return null;
        }
        if (viewIdNames == null) {
            viewIdNames = new SparseArray<>();
        }
        if (ignoredIds == null) {
            ignoredIds = new HashSet<>();
        }
        final int id = v.getId();
        // Only ids above 0x7F000000 that are not in ignoredIds are resolved. Other ids give null,
        // and each failed lookup is recorded so it is not retried.
        if (id > 0x7F000000 && !ignoredIds.contains(id)) {
            name = viewIdNames.get(id);
            if (name != null) {
                return name;
            }
            try {
                name = v.getResources().getResourceEntryName(id);
                viewIdNames.put(id, name);
            } catch (Exception e) {
                ignoredIds.add(id);
            }
        }
        return name;
    }

    /**
     * Null gives "", and longer text keeps its first 20 characters; a 25-character string loses
     * its last 5.
     */
    public static String truncate(String text) {
        if (text != null && !TextUtils.isEmpty(text) && text.length() > 20) {
            return text.substring(0, 20);
        }
        return (text == null) ? "" : text;
    }

    public static boolean isIgnored(View v) {
        // A null view counts as ignored, as does any view carrying the tag_ignore tag.
        if (v == null || v.getTag(R.id.tag_ignore) != null) {
            return true;
        }
        return false;
    }

    /**
     * A view counts as clickable if it is clickable itself or is any AbsSeekBar. It also counts if
     * its direct parent is an AdapterView that is clickable or has an item click or item selected
     * listener.
     */
    public static boolean isClickableView(View v) {
        boolean clickable = false;
        if (v.isClickable() || (v instanceof AbsSeekBar)) {
            clickable = true;
        }

        if (v.getParent() instanceof AdapterView) {
            AdapterView view = (AdapterView) v.getParent();

            if (view.isClickable() || view.getOnItemClickListener() != null
                    || view.getOnItemSelectedListener() != null) {
                clickable = true;
            }
        }
        return clickable;
    }
}
