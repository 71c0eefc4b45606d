package in.landeria.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.JobTest;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Base of the SDK job tests: the screens' lists, texts and dialogs as a user sees them. */
public abstract class SdkJobTest extends JobTest {

    /** the activity the last click (or launch) started, created and resumed */
    public <T extends Activity> T next(Class<T> type) {
        // Reads the application's queue, where launches from any activity land; each call takes
        // one intent off it, so two calls never return the same screen.
        Intent intent = shadowOf((Application) app).getNextStartedActivity();
        // Comparing class names first fails with the wrong screen's name, instead of failing later
        // in setup or a cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** row i of a list, scrolled to, once the list shows it */
    public static View row(View list, int i) throws Exception {
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(i);
        // The view holder exists only after a layout pass that follows the scroll, so the lookup
        // is polled.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    public static View row(Activity activity, int list, int i) throws Exception {
        return row(activity.findViewById(list), i);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static DialogFragment dialog(FragmentActivity activity, String tag) throws Exception {
        // show() commits the fragment transaction asynchronously, so the tag is polled until the
        // fragment is added.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** the views of a type under root */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        // Depth-first, the root first and then children in order; callers index the result, so a
        // dialog's first picker is item 0.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
