/*
 * Shows the programs of one category in a three-column paged grid. newInstance puts the category
 * into the arguments, and onCreate reads it back. onCreateView builds the binding, the adapter
 * and, when the category has an id, a view model keyed on that id. onViewCreated sets the layout
 * and spacing, then streams paging data from the view model into the adapter. A click on an item
 * comes back through onProgramClick and opens that program through ActivityNavigator.
 */
package com.tortemex.pandastory.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.category.adapter.CategoryProgramListAdapter
import com.tortemex.pandastory.category.adapter.CategoryProgramListAdapterItemDecoration
import com.tortemex.pandastory.category.data.Category
import com.tortemex.pandastory.category.data.CategoryProgram
import com.tortemex.pandastory.category.viewmodels.CategoryProgramListViewModel
import com.tortemex.pandastory.category.viewmodels.CategoryProgramListViewModelFactory
import com.tortemex.pandastory.databinding.FragmentCategoryBinding
import com.tortemex.pandastory.util.ActivityNavigator
import kotlinx.coroutines.flow.collectLatest

class CategoryFragment : Fragment(), ProgramClickListener {

    private lateinit var binding: FragmentCategoryBinding
    private lateinit var adapter: CategoryProgramListAdapter
    private var category: Category? = null
    private lateinit var viewModel: CategoryProgramListViewModel

    companion object {
        fun newInstance(category: Category) : CategoryFragment{
            return CategoryFragment().apply {
                // The key "category" must match the one read in onCreate, and Category must be
                // Parcelable for putParcelable to accept it.
                val args = Bundle().apply { putParcelable("category", category) }
                arguments = args
            }
        }
    }

    /**
     * The adapter is given this fragment as its ProgramClickListener, so item clicks arrive here.
     */
    override fun onProgramClick(categoryProgram: CategoryProgram) {
        ActivityNavigator.openProgramFromCategory(activity, categoryProgram)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments are read before super.onCreate. A fragment built without newInstance keeps
        // category null, so no view model is made and the grid stays empty.
        this.category = arguments?.getParcelable("category")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCategoryBinding.inflate(inflater, container, false)

        // The view model is set only when the category has an id, and onViewCreated checks it
        // before use.
        category?.id?.apply {
            val factory = CategoryProgramListViewModelFactory(this)
            // The fragment's own ViewModelStore is used, so the view model survives view
            // recreation and is cleared when the fragment is destroyed.
            viewModel = ViewModelProvider(this@CategoryFragment, factory)
                .get(CategoryProgramListViewModel::class.java)
        }

        adapter = CategoryProgramListAdapter(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.programList.layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        // Converts 20dp to pixels. At density 2.0, space is 40 px and spanLeftRight is 40 / 2 - 4
        // = 16.
        val space = (20 * resources.displayMetrics.density).toInt()
        val spanLeftRight = (space / 2) - (4)
        binding.programList.addItemDecoration(
            CategoryProgramListAdapterItemDecoration(
                3,
                space,
                spanLeftRight
            )
        )
        binding.programList.adapter = adapter

        // The coroutine is tied to the view's lifecycle, so it stops when the view is destroyed.
        // collectLatest drops an unfinished submitData when newer PagingData arrives.
        if (::viewModel.isInitialized) viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.pagingData.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }
}
