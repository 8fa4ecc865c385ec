package com.mellerel.forgoogle.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mellerel.forgoogle.BillingManager;
import com.mellerel.forgoogle.bean.GoogleOOAPOrder;
import com.mellerel.forgoogle.view.layout.GoogleOOAPOrderLayout;

import java.util.List;

/**
 * 谷歌待处理(OOAP)订单列表：逐个或全部确认后交给服务端
 */
public class GoogleOOAPOrderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        List<GoogleOOAPOrder> list = (List<GoogleOOAPOrder>) getIntent().getSerializableExtra("list_parameter");
        GoogleOOAPOrderLayout layout = new GoogleOOAPOrderLayout(this, list,
                new GoogleOOAPOrderLayout.onSingleConfirmListener() {
                    @Override
                    public void onSingleConfirm(GoogleOOAPOrder order) {
                        BillingManager.getInstance().confirmSingleOOAPOrder(order);
                    }
                });
        layout.setAllConfirmListener(new GoogleOOAPOrderLayout.onAllConfirmListener() {
            @Override
            public void onAllConfirm(List<GoogleOOAPOrder> confirmList) {
                BillingManager.getInstance().confirmAllOOAPOrders(confirmList);
                finish();
            }
        });
        layout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(layout);
    }
}
