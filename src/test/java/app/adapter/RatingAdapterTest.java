/*
 * Checks the stars a RatingAdapter binds by reading each star's view state: activated means full,
 * selected means half, and neither means empty.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VOD detail's rating row (RatingAdapter): five stars, each full, half or empty for the title's rating. */
@RunWith(RobolectricTestRunner.class)
public class RatingAdapterTest {

    @Test
    public void aRatingFillsItsWholeStarsAndAHalfForTheRest() {
        RatingAdapter adapter = new RatingAdapter();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A rating of 3 fills exactly three stars and leaves no half.
        adapter.rating = 3f;
        assertEquals("full full full empty empty", stars(adapter, parent));
        // A rating of 2.5 gives two full stars, then a half star in the third place.
        adapter.rating = 2.5f;
        assertEquals("full full half empty empty", stars(adapter, parent));
    }

    static String stars(RatingAdapter adapter, ViewGroup parent) {
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is made for each position, so no state carries over from an earlier
            // bind.
            RatingViewHolder holder = (RatingViewHolder) adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            // Activated is tested first, so a star that is both activated and selected reads as
            // full.
            stars.append(i == 0 ? "" : " ").append(holder.star.isActivated() ? "full" : holder.star.isSelected() ? "half" : "empty");
        }
        return stars.toString();
    }
}
