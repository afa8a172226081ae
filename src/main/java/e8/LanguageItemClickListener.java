package e8;

import com.velmetia.cityselect.model.CityInfoModel;
import com.velmetia.cityselect.view.LanguageSelectView;

import b8.CityListAdapter;

/**
 * Hands a tapped entry to the view's select listener.
 */
public class LanguageItemClickListener implements CityListAdapter.OnItemClickListener {
    private final LanguageSelectView view;

    public LanguageItemClickListener(LanguageSelectView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(CityInfoModel model) {
        if (view.citySelectListener != null) {
            view.citySelectListener.onCitySelect(model);
        }
    }
}
