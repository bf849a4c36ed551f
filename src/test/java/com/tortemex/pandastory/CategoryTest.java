/*
 * Checks categories in two ways: CategoryActivity driven against the server, and
 * CategoryDataSource alone with no network. For the second, categoriesFor builds PandaApi as a
 * dynamic proxy whose every method returns the given ListResponse, then runs the suspend
 * getCategories with runBlocking and hands back the Resource. The two answers tried, an empty list
 * and a nonzero code, both have to come back with ERROR status and a message.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lansavel.pandatv.data.model.responsemodel.ListResponse;
import com.lansavel.pandatv.data.model.responsemodel.Resource;
import com.lansavel.pandatv.network.PandaApi;
import com.tortemex.pandastory.category.data.CategoryDataSource;

import java.lang.reflect.Proxy;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;


/** Category tabs and a category's paged program grid. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends WithStubServer {
    @Test
    public void categoryTabPagesItsProgramsAndOpensOne() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab);
        // The tabs come from the server's category list, four of them here.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("童话故事", tabs.getTabAt(0).getText().toString());
        // Category 1 holds 11 programs: its second page of 10 is loaded too.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.program_list);
            // Requiring child views as well as the item count makes sure row 0 is laid out before
            // it is clicked.
            return list != null && list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.program_list);
        // A row click starts ProgramActivity with that row's program as the "program" extra.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), next.getComponent().getClassName());
        Program program = next.getParcelableExtra("program");
        // getId returns a boxed Integer, so the expected value is boxed as well for assertEquals.
        assertEquals(Integer.valueOf(161554), program.getId());
    }

    /** A PandaApi whose getCategories answers with the given response. */
    private static Resource<?> categoriesFor(ListResponse<?> answer) throws Exception {
        // The handler ignores method and arguments, so whichever call getCategories makes receives
        // this answer.
        PandaApi api = (PandaApi) Proxy.newProxyInstance(PandaApi.class.getClassLoader(),
                new Class<?>[]{PandaApi.class}, (proxy, method, args) -> answer);
        CategoryDataSource source = new CategoryDataSource(api);
        // getCategories is a suspend function; from Java it takes the continuation that
        // runBlocking supplies, and the call blocks until it finishes.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> source.getCategories(cont));
    }

    @Test
    public void emptyOrFailedCategoryAnswersAreErrors() throws Exception {
        ListResponse<Object> empty = new ListResponse<>();
        // Only the data is set, so the error can come from the empty list alone.
        empty.setData(Collections.emptyList());
        Resource<?> r = categoriesFor(empty);
        assertEquals(Resource.Status.ERROR, r.getStatus());
        assertEquals("空数据", r.getMessage().getInfo());

        ListResponse<Object> failed = new ListResponse<>();
        // A nonzero code with a message: both have to pass through unchanged into the Resource's
        // message.
        failed.setCode(7);
        failed.setMsg("维护中");
        r = categoriesFor(failed);
        assertEquals(Resource.Status.ERROR, r.getStatus());
        assertEquals(7, r.getMessage().getCode());
        assertEquals("维护中", r.getMessage().getInfo());
    }
}
