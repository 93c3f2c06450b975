/*
 * Handles a tap on a category row: it closes the category dialog and saves a radio entry built
 * from the add-radio activity's fields and the tapped category. The row's position comes from the
 * view tag set when the row was bound.
 */
package app.ui.radio;

import android.view.View;

import com.welrilia.radio.listenradio.ui.setting.AddRadioActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;

    public CategoryClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        CategoryAdapter.CategorySelectListener callback = adapter.callback;
        String category = adapter.categories.get(position).trim();
        // Both casts assume the adapter callback is a DialogActionBinder wrapping an
        // AddRadioActivity.CategoryCallback. Any other type throws ClassCastException.
        DialogActionBinder dialogListener = (DialogActionBinder) callback;
        dialogListener.dialog.dismiss();
        AddRadioActivity.CategoryCallback radioCallback = (AddRadioActivity.CategoryCallback) dialogListener.callback;
        String name = radioCallback.activity.edtName.getText().toString().trim();
        String link = radioCallback.activity.edtLink.getText().toString().trim();
        String country = radioCallback.activity.edtCountry.getText().toString().trim();
        String typedCategories = radioCallback.activity.edtCat.getText().toString().trim();
        // Drop a trailing comma from the typed categories
        String categories = typedCategories.endsWith(",") ? typedCategories.substring(0, typedCategories.length() - 1) : typedCategories;
        // The tapped category and the typed list go to saveRadio as separate arguments; typed
        // "rock,pop," becomes "rock,pop", while "a,," loses only one comma and becomes "a,".
        radioCallback.activity.saveRadio(name, link, category, categories, country);
    }
}
