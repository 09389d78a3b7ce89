/*
 * Displays three server-backed payment lists on one screen: all payment items, the user's dues and
 * the user's order history, with one ListView visible at a time. onCreate picks the starting tab
 * from the PARENT intent extra, and each tab image repeats the same visibility switch and calls
 * one of the get_ methods with offset 0. Each get_ method shows a progress dialog and posts a
 * command through WSInteraction with this activity as the listener. onWSResultEvent later
 * dismisses the dialog, picks the list by the response action, fills it and rebuilds that list's
 * adapter. Tapping a row opens a detail screen for that row's id.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.PaymentFactoryListAdapter;
import com.selnero.doctor.sixhundredone.datamodels.PaymentListModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponsePaymentList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDGetListAllPaymentItem;
import com.selnero.doctor.sixhundredone.network.cmds.CMDGetMyDuesList;
import com.selnero.doctor.sixhundredone.network.cmds.CMDGetMyOrderHistory;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * Acts as the WSEventListener for all three requests, so one callback serves every tab and must
 * tell responses apart by their action string.
 */
public class PaymentFactoryActivity extends BaseActivity implements WSEventListener {
    PaymentFactoryListAdapter adapter;
    PaymentMyDuesListAdapter myduesAdapter;
    PaymentMyHistoryListAdapter myHistoryAdapter;
    /**
     * Backing lists handed by reference to the adapters; responses clear and refill these same
     * objects, and a fresh adapter is then wrapped around them.
     */
    ArrayList<PaymentListModel> factoryList = new ArrayList<>();
    ArrayList<PaymentListModel> myduesList = new ArrayList<>();
    ArrayList<PaymentListModel> myhistoryList = new ArrayList<>();
    /**
     * Tab images come in pairs: the plain image and the one ending in 2 are swapped so that only
     * the active tab shows its 2 variant.
     */
    private ImageView mydues, allitms, historybtn, back, selecteddues,
            selectedallitms, selectedhistroy, selectedallitms2,
            selecteddues2, selectedhistroy2;
    private TextView txtheader;
    /**
     * Scroll positions passed to setSelection when a list's adapter is rebuilt; myListsPosition is
     * shared by the dues and history lists.
     */
    public int factoryListPosition, value1, myListsPosition;
    /**
     * Offsets remembered when a request is sent and read back when its response arrives, because
     * onWSResultEvent decides from them whether to clear before appending; dues and history share
     * myListsOffset.
     */
    int offset, myListsOffset;

    ListView lvfactoryList, lvmyduesList, lvMyHistory;
    public int offsetCounter, offsetCounter1, offsetCounter2;
    private String parent;

    /**
     * Binds views, wires tab, row and back listeners, then loads the tab named by the PARENT
     * extra.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_factory);

        init();

        // Read after init() and before the start-tab branch at the end of onCreate, which compares
        // it against HISTORY and ALL ignoring case.
        parent = getIntent().getStringExtra("PARENT");

        // Showing dues: only lvmyduesList stays visible, the dues indicator swaps to its 2
        // variant, the other two revert, and the first page is requested.
        mydues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvmyduesList.setVisibility(View.VISIBLE);
                lvfactoryList.setVisibility(View.GONE);
                lvMyHistory.setVisibility(View.GONE);

                selecteddues2.setVisibility(View.VISIBLE);
                selecteddues.setVisibility(View.GONE);

                selectedallitms2.setVisibility(View.GONE);
                selectedhistroy2.setVisibility(View.GONE);

                selectedallitms.setVisibility(View.VISIBLE);
                selectedhistroy.setVisibility(View.VISIBLE);

                // Offset 0 makes the response handler clear myduesList, so switching back to this
                // tab replaces rather than duplicates its rows.
                get_my_dues_list(0);
                txtheader.setText("My Dues");

            }
        });
        allitms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvmyduesList.setVisibility(View.GONE);
                lvMyHistory.setVisibility(View.GONE);

                lvfactoryList.setVisibility(View.VISIBLE);

                selectedallitms2.setVisibility(View.VISIBLE);
                selectedallitms.setVisibility(View.GONE);


                selecteddues2.setVisibility(View.GONE);
                selectedhistroy2.setVisibility(View.GONE);

                selecteddues.setVisibility(View.VISIBLE);
                selectedhistroy.setVisibility(View.VISIBLE);

                // Offset 0 here likewise clears factoryList when the response arrives.
                get_list_all_payment_item(0);

                txtheader.setText("All Items");
            }
        });

        historybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvfactoryList.setVisibility(View.GONE);
                lvmyduesList.setVisibility(View.GONE);

                lvMyHistory.setVisibility(View.VISIBLE);

                selectedallitms2.setVisibility(View.GONE);
                selecteddues2.setVisibility(View.GONE);

                selectedallitms.setVisibility(View.VISIBLE);
                selecteddues.setVisibility(View.VISIBLE);

                selectedhistroy2.setVisibility(View.VISIBLE);
                selectedhistroy.setVisibility(View.GONE);

                get_my_history_list(0);
                txtheader.setText("My History");
            }
        });
        // getItemAtPosition returns the adapter's getItem result, which is the PaymentListModel at
        // that index, so the cast holds for each of the three lists.
        lvfactoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PaymentListModel model = (PaymentListModel) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(PaymentFactoryActivity.this, PaymentDetail.class);
                intent.putExtra("ID", model.getId());
                startActivity(intent);
            }
        });
        lvmyduesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PaymentListModel model = (PaymentListModel) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(PaymentFactoryActivity.this, PaymentDetail.class);
                intent.putExtra("ID", model.getId());
                startActivity(intent);
            }
        });
        // History rows go to a different detail screen and also pass the transaction id under the
        // Transaction_id key alongside ID.
        lvMyHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PaymentListModel model = (PaymentListModel) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(PaymentFactoryActivity.this, PaymentMyHistoryDetail.class);
                intent.putExtra("ID", model.getId());
                intent.putExtra("Transaction_id", model.getApp_payment_transaction_id());
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // HISTORY opens the history tab and ALL the all-items tab, each with the same view changes
        // as the matching click listener; any other value loads nothing and leaves visibility as
        // the layout defines it.
        if (parent.equalsIgnoreCase("HISTORY")) {
            lvfactoryList.setVisibility(View.GONE);
            lvmyduesList.setVisibility(View.GONE);

            lvMyHistory.setVisibility(View.VISIBLE);


            selectedallitms2.setVisibility(View.GONE);
            selecteddues2.setVisibility(View.GONE);

            selectedallitms.setVisibility(View.VISIBLE);
            selecteddues.setVisibility(View.VISIBLE);

            selectedhistroy2.setVisibility(View.VISIBLE);
            selectedhistroy.setVisibility(View.GONE);

            get_my_history_list(0);
            txtheader.setText("My History");
        } else if (parent.equalsIgnoreCase("ALL")) {
            lvmyduesList.setVisibility(View.GONE);
            lvMyHistory.setVisibility(View.GONE);
            lvfactoryList.setVisibility(View.VISIBLE);


            selectedallitms2.setVisibility(View.VISIBLE);
            selectedallitms.setVisibility(View.GONE);


            selecteddues2.setVisibility(View.GONE);
            selectedhistroy2.setVisibility(View.GONE);

            selecteddues.setVisibility(View.VISIBLE);
            selectedhistroy.setVisibility(View.VISIBLE);

            get_list_all_payment_item(0);
            txtheader.setText("All Items");
        }

    }

    /**
     * Must run after setContentView, since each lookup searches the payment_factory layout; every
     * later method assumes these fields are set.
     */
    private void init() {
        lvfactoryList = (ListView) findViewById(R.id.lvfactory);
        lvmyduesList = (ListView) findViewById(R.id.lvMyDues);
        lvMyHistory = (ListView) findViewById(R.id.lvMyHistory);
        mydues = (ImageView) findViewById(R.id.mydues);
        allitms = (ImageView) findViewById(R.id.allitms);
        historybtn = (ImageView) findViewById(R.id.historybtn);
        back = (ImageView) findViewById(R.id.back);
        selecteddues = (ImageView) findViewById(R.id.selecteddues);
        selectedallitms = (ImageView) findViewById(R.id.selectedallitms);
        selectedhistroy = (ImageView) findViewById(R.id.selectedhistroy);
        selecteddues2 = (ImageView) findViewById(R.id.selecteddues2);
        selectedallitms2 = (ImageView) findViewById(R.id.selectedallitms2);
        selectedhistroy2 = (ImageView) findViewById(R.id.selectedhistroy2);
        txtheader = (TextView) findViewById(R.id.txtheader);

    }

    /**
     * Wraps factoryList in a new adapter and scrolls to factoryListPosition; called only after a
     * successful all-items response.
     */
    private void setFactoryList() {
        adapter = new PaymentFactoryListAdapter(PaymentFactoryActivity.this, factoryList);
        lvfactoryList.setAdapter(adapter);
        lvfactoryList.setSelection(factoryListPosition);
    }

    /**
     * Same pattern for dues, using myListsPosition for the scroll position.
     */
    private void setMyDuesList() {
        myduesAdapter = new PaymentMyDuesListAdapter(PaymentFactoryActivity.this, myduesList);
        lvmyduesList.setAdapter(myduesAdapter);
        lvmyduesList.setSelection(myListsPosition);
    }

    /**
     * Uses myListsPosition as well, so a position meant for the dues list also applies here.
     */
    private void setMyHistoryList() {
        myHistoryAdapter = new PaymentMyHistoryListAdapter(PaymentFactoryActivity.this, myhistoryList);
        lvMyHistory.setAdapter(myHistoryAdapter);
        lvMyHistory.setSelection(myListsPosition);
    }


    /**
     * Called for each finished request sent by the get_ methods; the dialog is dismissed before
     * the success check so it also closes when the request fails, and a failed response changes no
     * list.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            // The action string decides which list the payload fills; a response whose action
            // matches none of the three branches is ignored apart from closing the dialog.
            if (nResponse.action.equals("get_list_all_payment_item")) {
                // The offset checked is the value stored by the most recent
                // get_list_all_payment_item call: 0 means a fresh load that replaces the rows, and
                // any other offset appends the page, e.g. 10 rows plus a second page of 10 gives
                // 20.
                if (offset == 0) {
                    factoryList.clear();
                }
                ResponsePaymentList responseList = (ResponsePaymentList) nResponse.data;
                for (PaymentListModel list : responseList.getPayment_list()) {
                    factoryList.add(list);
                }
                // A new adapter is built on every response, and the selection is then restored to
                // factoryListPosition so the list does not jump back to the top.
                setFactoryList();
            }
            else if (nResponse.action.equals("get_my_dues_list")) {
                // Same clear-or-append rule for dues, keyed on the shared myListsOffset.
                if (myListsOffset == 0) {
                    myduesList.clear();
                }
                ResponsePaymentList responseList = (ResponsePaymentList) nResponse.data;
                for (PaymentListModel list : responseList.getPayment_list()) {
                    myduesList.add(list);
                }
                setMyDuesList();
            } else if (nResponse.action.equals("get_my_order_hisotry")) {
                // History is cleared on every response regardless of offset, so it always shows
                // only the latest page received.
                myhistoryList.clear();
                ResponsePaymentList responseList = (ResponsePaymentList) nResponse.data;
                for (PaymentListModel list : responseList.getPayment_list()) {
                    myhistoryList.add(list);
                }

                setMyHistoryList();
            }

        }
    }

    /**
     * Stores the offset first so the response handler can later tell a first page from a following
     * one.
     */
    public void get_list_all_payment_item(int offset) {
        this.offset = offset;

        Util.showProDialog(PaymentFactoryActivity.this);
        Cmd cmd = new CMDGetListAllPaymentItem();
        cmd.addData("offset", offset);
        // Each request carries the paging offset and the mobile number saved in AppPreferences.
        cmd.addData("mobile", AppPreferences.getInstance(PaymentFactoryActivity.this).getMobileNo());
        // The payload is parsed into ResponsePaymentList and delivered to onWSResultEvent because
        // this activity is passed as the listener.
        WSInteraction.getInstance("post",
                cmd.getJsonData(),
                cmd.getCmd(),
                ResponsePaymentList.class,
                PaymentFactoryActivity.this).execute();

    }

    public void get_my_dues_list(int offset) {
        // Writes the offset shared with the history request, which the dues branch of
        // onWSResultEvent reads.
        this.myListsOffset = offset;
        Util.showProDialog(PaymentFactoryActivity.this);
        Cmd cmd = new CMDGetMyDuesList();

        cmd.addData("offset", offset);
        cmd.addData("mobile", AppPreferences.getInstance(PaymentFactoryActivity.this).getMobileNo());
        WSInteraction.getInstance("post",
                cmd.getJsonData(),
                cmd.getCmd(),
                ResponsePaymentList.class,
                PaymentFactoryActivity.this).execute();

    }

    public void get_my_history_list(int offset) {
        // Writes myListsOffset too, although the history branch of onWSResultEvent clears its list
        // without reading it.
        this.myListsOffset = offset;
        Util.showProDialog(PaymentFactoryActivity.this);
        Cmd cmd = new CMDGetMyOrderHistory();
        cmd.addData("offset", offset);
        cmd.addData("mobile", AppPreferences.getInstance(PaymentFactoryActivity.this).getMobileNo());
        WSInteraction.getInstance("post",
                cmd.getJsonData(),
                cmd.getCmd(),
                ResponsePaymentList.class,
                PaymentFactoryActivity.this).execute();

    }

    /**
     * Row adapter for the dues list; reads fields straight from the shared list, so it reflects
     * whatever the activity last put in myduesList.
     */
    public class PaymentMyDuesListAdapter extends BaseAdapter {
        boolean userSelect;
        private LayoutInflater layoutInflater;
        private Context context;
        private ArrayList<PaymentListModel> data;
        int pos;
        String role;

        public PaymentMyDuesListAdapter(Context context, ArrayList<PaymentListModel> data) {
            this.data = data;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Reuses a recycled row when given one; only a new row is inflated and its child views
         * looked up once into a ViewHolder stored as the view's tag.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final PaymentFactoryActivity.PaymentMyDuesListAdapter.ViewHolder holder;
            // Inflates the convertview if it is null
            if (view == null) {
                holder = new PaymentFactoryActivity.PaymentMyDuesListAdapter.ViewHolder();
                view = layoutInflater.inflate(R.layout.payment_row_item, parent, false);

                holder.homedelivery = view.findViewById(R.id.homedelivery);
                holder.lastdate = view.findViewById(R.id.lastdate);
                holder.title = view.findViewById(R.id.title);
                holder.price = view.findViewById(R.id.price);
                holder.discount = view.findViewById(R.id.discount);
                holder.rllastdate = view.findViewById(R.id.rllastdate);
                holder.rlcutdiscount = view.findViewById(R.id.rlcutdiscount);
                holder.image = view.findViewById(R.id.image);

                view.setTag(holder);
            } else {
                // Gets the viewholder object from the convertview
                holder = (PaymentFactoryActivity.PaymentMyDuesListAdapter.ViewHolder) view.getTag();
            }
            holder.lastdate.setText(data.get(position).getLast_date() + "");//Last_date
            holder.title.setText(data.get(position).getTitle() + "");//Title
            // With discounts on, the discount view shows discount_value while the price view keeps
            // the amount.
            if (data.get(position).getDiscount_enable().equalsIgnoreCase("YES")) {
                holder.discount.setText(data.get(position).getDiscount_value() + "");//Offer Price
            }
            // A missing or empty amount is shown as 0; any other value is shown as received, with
            // no numeric parsing.
            if (data.get(position).getAmount() == null || data.get(position).getAmount().equals("")) {
                holder.price.setText("0");//Price
            } else {
                holder.price.setText(data.get(position).getAmount() + "");//Price
            }
            if (data.get(position).getHome_delivery().equalsIgnoreCase("YES")) {
                holder.homedelivery.setVisibility(View.VISIBLE);//Home_Delivery
            } else {
                holder.homedelivery.setVisibility(View.GONE);
            }
            // The home delivery, last date and discount blocks are each shown only when their flag
            // equals YES ignoring case, and hidden otherwise, so recycled rows never keep an
            // earlier row's visibility.
            if (data.get(position).getShow_last_date().equalsIgnoreCase("YES")) {
                holder.rllastdate.setVisibility(View.VISIBLE);//Show Last date
            } else {
                holder.rllastdate.setVisibility(View.GONE);
            }
            if (data.get(position).getDiscount_enable().equalsIgnoreCase("YES")) {
                holder.rlcutdiscount.setVisibility(View.VISIBLE);//Discount_Enable
            } else {
                holder.rlcutdiscount.setVisibility(View.GONE);
            }

            // Util.loadImage gets the row's image path and payment_banner as the drawable
            // argument.
            Util.loadImage(holder.image, data.get(position).getImage_path(), R.drawable.payment_banner);


            return view;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        /**
         * The row index doubles as the id, so the long passed to item click listeners is just the
         * position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches one row's child views so getView avoids repeated findViewById calls when rows are
         * recycled.
         */
        class ViewHolder {
            ImageView image;
            private ImageView homedelivery;
            private TextView lastdate, title, price, discount;
            RelativeLayout rllastdate, rlcutdiscount;
        }
    }

    /**
     * Row adapter for order history; same layout as dues, but prices come from total_amount and a
     * FREE label can replace the price.
     */
    public class PaymentMyHistoryListAdapter extends BaseAdapter {
        boolean userSelect;
        private LayoutInflater layoutInflater;
        private Context context;
        private ArrayList<PaymentListModel> data;
        int pos;
        String role;

        public PaymentMyHistoryListAdapter(Context context, ArrayList<PaymentListModel> data) {
            this.data = data;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Same inflate-or-reuse pattern as the dues adapter, with the extra free view looked up
         * for each new row.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final PaymentFactoryActivity.PaymentMyHistoryListAdapter.ViewHolder holder;
            // Inflates the convertview if it is null
            if (view == null) {
                holder = new PaymentFactoryActivity.PaymentMyHistoryListAdapter.ViewHolder();
                view = layoutInflater.inflate(R.layout.payment_row_item, parent, false);

                holder.homedelivery = view.findViewById(R.id.homedelivery);
                holder.lastdate = view.findViewById(R.id.lastdate);
                holder.title = view.findViewById(R.id.title);
                holder.price = view.findViewById(R.id.price);
                holder.discount = view.findViewById(R.id.discount);
                holder.rllastdate = view.findViewById(R.id.rllastdate);
                holder.rlcutdiscount = view.findViewById(R.id.rlcutdiscount);
                holder.rlcutdiscount = view.findViewById(R.id.rlcutdiscount);
                holder.image = view.findViewById(R.id.image);
                holder.free = view.findViewById(R.id.free);

                view.setTag(holder);
            } else {
                // Gets the viewholder object from the convertview
                holder = (PaymentFactoryActivity.PaymentMyHistoryListAdapter.ViewHolder) view.getTag();
            }
            holder.lastdate.setText(data.get(position).getLast_date() + "");//Last_date
            holder.title.setText(data.get(position).getTitle() + "");//Title
            // Unlike the dues adapter, the discount view here shows the amount field rather than a
            // discount value.
            if (data.get(position).getDiscount_enable().equalsIgnoreCase("YES")) {
                holder.discount.setText(data.get(position).getAmount() + "");//Offer Price
            }
            // A missing or empty total_amount shows 0; otherwise the string is parsed as a float,
            // and a non-numeric total makes parseFloat throw.
            if (data.get(position).getTotal_amount() == null || data.get(position).getTotal_amount().equals("")) {
                holder.price.setText("0");//Price
            } else {
                // Only totals of at least 1 are written, and they are written in Float's string
                // form, so "250" appears as "250.0" and "99.5" stays "99.5".
                if (Float.parseFloat(data.get(position).getTotal_amount()) >= 1) {
                    holder.price.setText(Float.parseFloat(data.get(position).getTotal_amount()) + "");//Price
                }
            }
            if (data.get(position).getHome_delivery().equalsIgnoreCase("YES")) {
                holder.homedelivery.setVisibility(View.VISIBLE);//Home_Delivery
            } else {
                holder.homedelivery.setVisibility(View.GONE);
            }
            if (data.get(position).getShow_last_date().equalsIgnoreCase("YES")) {
                holder.rllastdate.setVisibility(View.VISIBLE);//Show Last date
            } else {
                holder.rllastdate.setVisibility(View.GONE);
            }
            if (data.get(position).getDiscount_enable().equalsIgnoreCase("YES")) {
                holder.rlcutdiscount.setVisibility(View.VISIBLE);//Discount_Enable
            } else {
                holder.rlcutdiscount.setVisibility(View.GONE);
            }
            // FREE shows the free label and hides the price, AMOUNT does the reverse; any other
            // payment type leaves both views as they were.
            if (data.get(position).getPayment_type().equalsIgnoreCase("FREE")) {
                holder.free.setVisibility(View.VISIBLE);//Payment type
                holder.price.setVisibility(View.GONE);
            } else if (data.get(position).getPayment_type().equalsIgnoreCase("AMOUNT")) {
                holder.free.setVisibility(View.GONE);//Payment type
                holder.price.setVisibility(View.VISIBLE);
            }

            Util.loadImage(holder.image, data.get(position).getImage_path(), R.drawable.payment_banner);

            return view;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same cached views as the dues holder plus the free label used for FREE payments.
         */
        class ViewHolder {
            ImageView image;
            private ImageView homedelivery;
            private TextView lastdate, title, price, discount, free;
            RelativeLayout rllastdate, rlcutdiscount;
        }
    }
}
