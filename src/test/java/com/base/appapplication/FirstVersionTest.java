/*
 * Robolectric UI tests for the customer-category pager and for three activities opened directly.
 * Each pager test signs in as the agent and moves between pages by tapping a tab or by a fake
 * drag. It then calls frames() so the pager's scroll can finish. assertOnPage then checks the
 * current item, the selected tab, the indicator line under that tab and that the page's list has
 * rows. line() finds the indicator's drawn rectangle in the view tree.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.appapplication.chiaane.LinePagerIndicator;
import com.base.appapplication.sw.Sidingleft;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class FirstVersionTest extends AppTest {

    @Test
    public void theCustomerCategoryPagesBrowseUnderTheIndicator() {
        signedIn(AGENT);
        phone.tap("客户分类");
        assertTrue(phone.screen(), phone.screen().contains("有效客户(5)\n认筹客户(0)\n定金客户(4)\n完毕客户(3)"));
        ViewPager pages = (ViewPager) phone.find("viewpages");
        phone.tap("定金客户(4)");
        frames();
        assertOnPage(pages, 2, "定金客户(4)");
        pages.beginFakeDrag(); // a swipe to the left
        // Dragging left by 60% of the pager width, more than half a page, lets the pager settle on
        // the next page, so page 2 becomes 3.
        pages.fakeDragBy(-pages.getWidth() * 0.6f);
        pages.endFakeDrag();
        frames();
        assertOnPage(pages, 3, "完毕客户(3)");
    }

    @Test
    public void theCategoryPageKeepsItsTitlesAndPagesWhenItsViewIsMadeAgain() {
        signedIn(AGENT);
        phone.tap("客户分类");
        FragmentManager fm = ((FragmentActivity) phone.top()).getSupportFragmentManager();
        Fragment page = fm.getFragments().stream().filter(f -> f instanceof ChientActivity).findFirst().get();
        fm.beginTransaction().detach(page).commitNow(); // the host drops the page's view and makes it again
        fm.beginTransaction().attach(page).commitNow();
        phone.settle();
        ViewPager pages = (ViewPager) phone.find("viewpages");
        // Once the view is rebuilt, the pager's adapter must still report all 8 pages.
        assertEquals(8, pages.getAdapter().getCount());
        phone.tap("定金客户(4)");
        frames();
        assertOnPage(pages, 2, "定金客户(4)");
    }

    private void assertOnPage(ViewPager pages, int page, String title) {
        View tab = phone.find(title);
        assertEquals(page, pages.getCurrentItem());
        assertTrue(tab.isSelected());
        // The indicator line's centre must sit within 1 pixel of the centre of the chosen tab.
        assertEquals((tab.getLeft() + tab.getRight()) / 2f, line(phone.find("magic_indicator")).centerX(), 1);
        // The list is reached through the adapter's fragment for that page, so this shows the page
        // itself loaded rows and not only its tab.
        RecyclerView rows = ((BaseFragmentAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.recyleview);
        assertTrue(rows.getChildCount() > 0);
    }

    /** Time passes and the display draws, so the pager's scroll runs to its end. */
    private void frames() {
        // Drawing the decor view makes the ViewPager call computeScroll and advance its scroller;
        // idling the looper alone would not move it. Three rounds of 500 ms give the scroll time
        // to end.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            phone.top().getWindow().getDecorView().draw(canvas);
        }
        phone.settle();
    }

    /**
     * Searches depth-first for the first LinePagerIndicator and reads its private mLineRect by
     * reflection; returns null when the subtree holds none.
     */
    private static RectF line(View v) {
        if (v instanceof LinePagerIndicator) {
            return ReflectionHelpers.getField(v, "mLineRect");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RectF r = line(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theRegisteredFirstVersionScreensOpen() {
        // The three activities open one over another, so each must come to the top in turn.
        for (Class<? extends Activity> c : new Class[]{OnuserActivity2.class, Sidingleft.class, PublicMainActivity.class}) {
            phone.open(new Intent(RuntimeEnvironment.getApplication(), c));
            assertTrue(c.isInstance(phone.top()));
        }
        // 返回 on the last one must close it and reveal Sidingleft beneath.
        phone.tap("返回");
        assertTrue(phone.top() instanceof Sidingleft);
    }
}
