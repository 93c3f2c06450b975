/*
 * Consumes the category list emitted by an RxJava load and finishes setting up the add-radio form.
 * The categories are appended to the activity's list and the loading dialog is closed. Then the
 * country and category fields get suggestion adapters backed by the activity's lists.
 */
package app.ui.radio;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import com.welrilia.radio.listenradio.ui.setting.AddRadioActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

public class LoadCallback implements Consumer {

    public final AddRadioActivity.Loader host;

    @Override
    public void accept(Object o) {
        // The emitted value must be a List of String; any other type fails this cast.
        List<String> categories = (List<String>) o;
        // addAll appends, so a repeated emission adds its entries again.
        host.activity.categories.addAll(categories);
        host.activity.loadingDialog.dialog.dismiss();
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(
                host.activity,android.R.layout.simple_list_item_1, host.activity.countryList);
        host.activity.edtCountry.setAdapter(countryAdapter);
        // A threshold of 1 shows suggestions after the first typed character.
        host.activity.edtCountry.setThreshold(1);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                host.activity,android.R.layout.simple_list_item_1, host.activity.categories);
        host.activity.edtCat.setAdapter(adapter);
        host.activity.edtCat.setThreshold(1);
        // The comma tokenizer completes each comma-separated part on its own, so several
        // categories can be entered in one field.
        host.activity.edtCat.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    }

    public LoadCallback(AddRadioActivity.Loader host) {
        this.host = host;
    }
}
