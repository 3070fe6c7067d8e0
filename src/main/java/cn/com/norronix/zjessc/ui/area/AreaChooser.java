/*
 * Builds a list screen from the Area list in the hosting activity's intent and reports the outcome
 * through EventBus2. A tap finishes the activity and publishes the area's query, while a finish
 * without a tap publishes close from onDestroy.
 */
package cn.com.norronix.zjessc.ui.area;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.zjessc.event.EventBus2;
import cn.com.norronix.zjessc.model.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the insured areas in the intent's "data". The pick goes to ZjEsscSDK
 * as a "getArea" event with the area's query; leaving without a pick sends "close".
 */
public class AreaChooser extends Fragment {
    private boolean chosen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<Area> areas = getActivity().getIntent().getParcelableArrayListExtra("data");
        List<String> names = new ArrayList<>();
        // A missing extra gives an empty list with only the header.
        if (areas != null) {
            for (Area area : areas) {
                // The label falls back to aab301 when aab302 is empty, and adds aaz500 after two
                // spaces when present, e.g. name A with aaz500 B gives "A  B".
                String name = TextUtils.isEmpty(area.aab302) ? area.aab301 : area.aab302;
                names.add(TextUtils.isEmpty(area.aaz500) ? name : name + "  " + area.aaz500);
            }
        }
        ListView listView = new ListView(getActivity());
        TextView header = new TextView(getActivity());
        header.setText("请选择参保地");
        header.setTextSize(18);
        header.setPadding(32, 32, 32, 32);
        // The header can't be selected but takes list position 0, so item positions run one ahead
        // of the areas index.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area area = areas.get(position - 1);
                // Set before finish so that onDestroy does not also publish close.
                chosen = true;
                getActivity().finish();
                EventBus2.getInstance().publish("getArea", area.query);
            }
        });
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing keeps a destroy caused by re-creation from counting as leaving.
        if (!chosen && getActivity() != null && getActivity().isFinishing()) {
            EventBus2.getInstance().publish("close", "");
        }
    }
}
