/*
 * Finds a layout's binding by reflection instead of a fixed table. getDataBinder checks the root
 * view's tag and builds the class name from the layout's resource name. getLayoutId turns a
 * "layout/<name>_0" tag back into its R.layout id. The multi-view lookup and BR name lookup always
 * return null.
 */
package com.tortemex.pandastory;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps each data-binding layout to its binding, as the data binding compiler's mapper does: layout
 * "foo_bar" (root tag "layout/foo_bar_0") is bound by databinding.FooBarBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        Object tag = view.getTag();
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        StringBuilder className = new StringBuilder(getClass().getPackage().getName() + ".databinding.");
        // Each underscore-separated part gets its first letter upper-cased, so "activity_main"
        // becomes "ActivityMain", and "BindingImpl" is appended below.
        for (String part : name.split("_")) {
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (ViewDataBinding) Class.forName(className.append("BindingImpl").toString())
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ClassNotFoundException e) {
            // No such class means this mapper has no binding for the layout, so null is returned;
            // other reflection failures, such as a missing constructor, are rethrown unchecked.
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // Drops the 7 characters of "layout/" and the 2 of "_0": "layout/activity_main_0"
            // gives field "activity_main"; an unknown field yields 0.
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
