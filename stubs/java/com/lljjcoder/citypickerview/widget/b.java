// Stand-in for com.lljjcoder.citypickerview.widget.CityPicker and its Builder (citypickerview, no Maven
// package), under the obfuscated names the project writes: a dialog with province, city and district
// wheels that reports the picked names, or the cancel, to its listener. The regions are read from the
// library's assets/province_data.xml (<province name><city name><district name zipcode>) when the app
// has it; without it the only region offered is the builder's default province/city/district.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;

/**
 * Builds a dialog with a bar of cancel, title and confirm texts above three wheels, each fed by a
 * name adapter over a list of nodes: provinces hold cities, and cities hold districts. The first
 * items shown are those whose names equal the builder's province, city and district, or index 0
 * where no name matches. Turning the province wheel rebuilds the city and district wheels at their
 * first items, and turning the city wheel rebuilds the district wheel, so each wheel shows the
 * children of the current item above it. Confirm dismisses the dialog and passes the province,
 * city and district names and the district's zip code, which is empty for any node read without
 * one. loadRegions drops every parsed region if reading fails at any point. It gives each
 * childless province or city one child of its own name, so current never indexes an empty list.
 */
public class b {
    public interface OnCityItemClickListener {
        /** the picked province, city, district and the district's zip code */
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final a options;
    private final List<Node> provinces;
    private OnCityItemClickListener listener;
    private WheelVerticalView provinceWheel, cityWheel, districtWheel;

    b(a options) {
        this.options = options;
        provinces = loadRegions(options);
    }

    /** setOnCityItemClickListener */
    public void a(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** show */
    public void a() {
        Context context = options.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.backgroundPop);
        LinearLayout titleBar = new LinearLayout(context);
        TextView cancel = titleText(context, "取消");
        TextView title = titleText(context, "选择地区");
        TextView confirm = titleText(context, "确定");
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        root.addView(titleBar);
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = wheel(wheels, options.provinceCyclic);
        cityWheel = wheel(wheels, options.cityCyclic);
        districtWheel = wheel(wheels, options.districtCyclic);
        root.addView(wheels);

        provinceWheel.setViewAdapter(new NameAdapter(provinces));
        provinceWheel.setCurrentItem(indexOf(provinces, options.province));
        showChildren(cityWheel, current(provinces, provinceWheel).children, options.city);
        showChildren(districtWheel, current(cities(), cityWheel).children, options.district);
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                showChildren(cityWheel, cities(), null);
                showChildren(districtWheel, current(cities(), cityWheel).children, null);
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                showChildren(districtWheel, current(cities(), cityWheel).children, null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Node district = current(current(cities(), cityWheel).children, districtWheel);
                if (listener != null) {
                    listener.onSelected(current(provinces, provinceWheel).name, current(cities(), cityWheel).name,
                            district.name, district.code);
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private List<Node> cities() {
        return current(provinces, provinceWheel).children;
    }

    private static Node current(List<Node> nodes, AbstractWheel wheel) {
        return nodes.get(Math.min(wheel.getCurrentItem(), nodes.size() - 1));
    }

    private void showChildren(WheelVerticalView wheel, List<Node> nodes, String selected) {
        wheel.setViewAdapter(new NameAdapter(nodes));
        wheel.setCurrentItem(indexOf(nodes, selected));
    }

    private static int indexOf(List<Node> nodes, String name) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).name.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private TextView titleText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor(options.titleTextColor));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = options.padding * 2;
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private WheelVerticalView wheel(LinearLayout parent, boolean cyclic) {
        WheelVerticalView wheel = new WheelVerticalView(parent.getContext(), null);
        wheel.setCyclic(cyclic);
        wheel.setVisibleItems(options.visibleItems);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** The regions of the assets' province_data.xml, or the builder's default region alone. */
    private static List<Node> loadRegions(a options) {
        List<Node> provinces = new ArrayList<>();
        try (InputStream in = options.context.getAssets().open("province_data.xml")) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            Node province = null, city = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                Node node = new Node(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "zipcode"));
                if ("province".equals(parser.getName())) {
                    provinces.add(province = node);
                } else if ("city".equals(parser.getName()) && province != null) {
                    province.children.add(city = node);
                } else if ("district".equals(parser.getName()) && city != null) {
                    city.children.add(node);
                }
            }
        } catch (Exception e) {
            provinces.clear();
        }
        // every province and city needs a child for the wheels to show
        for (Node province : provinces) {
            if (province.children.isEmpty()) {
                province.children.add(new Node(province.name, ""));
            }
            for (Node city : province.children) {
                if (city.children.isEmpty()) {
                    city.children.add(new Node(city.name, ""));
                }
            }
        }
        if (provinces.isEmpty()) {
            Node province = new Node(options.province, "");
            Node city = new Node(options.city, "");
            city.children.add(new Node(options.district, ""));
            province.children.add(city);
            provinces.add(province);
        }
        return provinces;
    }

    private static final class Node {
        final String name;
        final String code;
        final List<Node> children = new ArrayList<>();

        Node(String name, String code) {
            this.name = name == null ? "" : name;
            this.code = code == null ? "" : code;
        }
    }

    private final class NameAdapter implements antistatic.spinnerwheel.a.e {
        private final List<Node> nodes;

        NameAdapter(List<Node> nodes) {
            this.nodes = nodes;
        }

        @Override
        public int h() {
            return nodes.size();
        }

        @Override
        public View a(int index, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(options.context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(options.textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSize);
            view.setPadding(0, options.padding, 0, options.padding);
            view.setText(nodes.get(index).name);
            return view;
        }

        @Override
        public View a(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void a(DataSetObserver observer) {
        }

        @Override
        public void b(DataSetObserver observer) {
        }
    }

    /** Builder */
    public static class a {
        final Context context;
        int textSize = 18;
        int textColor = Color.BLACK;
        String titleTextColor = "#000000";
        int backgroundPop = Color.WHITE;
        String province = "";
        String city = "";
        String district = "";
        boolean provinceCyclic = true;
        boolean cityCyclic = true;
        boolean districtCyclic = true;
        int visibleItems = 5;
        int padding = 5;

        public a(Context context) {
            this.context = context;
        }

        /** textSize */
        public a c(int size) {
            textSize = size;
            return this;
        }

        /** titleTextColor */
        public a b(String color) {
            titleTextColor = color;
            return this;
        }

        /** backgroundPop */
        public a a(int color) {
            backgroundPop = color;
            return this;
        }

        /** province: the one shown first */
        public a d(String name) {
            province = name;
            return this;
        }

        /** city: the one shown first */
        public a e(String name) {
            city = name;
            return this;
        }

        /** district: the one shown first */
        public a f(String name) {
            district = name;
            return this;
        }

        /** textColor */
        public a b(int color) {
            textColor = color;
            return this;
        }

        /** provinceCyclic */
        public a b(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        /** cityCyclic */
        public a c(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        /** districtCyclic */
        public a d(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** visibleItemsCount */
        public a d(int count) {
            visibleItems = count;
            return this;
        }

        /** itemPadding */
        public a e(int padding) {
            this.padding = padding;
            return this;
        }

        /** build */
        public b a() {
            return new b(this);
        }
    }
}
