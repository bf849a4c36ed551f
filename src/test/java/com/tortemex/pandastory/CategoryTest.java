package com.tortemex.pandastory;

import static com.tortemex.pandastory.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortemex.pandastory.category.CategoryActivity;
import com.tortemex.pandastory.fragment.homepage.data.Program;
import com.tortemex.pandastory.program.ProgramActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J3: category tabs and a category's paged program grid. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18923);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void categoryTabPagesItsProgramsAndOpensOne() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("童话故事", tabs.getTabAt(0).getText().toString());
        // Category 1 holds 11 programs: its second page of 10 is loaded too.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.program_list);
            return list != null && list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.program_list);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), next.getComponent().getClassName());
        Program program = next.getParcelableExtra("program");
        assertEquals(Integer.valueOf(161552), program.getId());
    }
}
