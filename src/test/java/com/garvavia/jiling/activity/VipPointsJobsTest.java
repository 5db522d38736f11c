/*
 * Covers the account pages for points, recharge, VIP plans, activation codes, packages and tips,
 * against the test server's user and order data. `mineOf` creates a user with given fields, logs
 * in through the login screen and opens the hub; each test then reaches its page by clicks.
 * Payments never complete: each order is stored as unpaid and nothing changes on the account. Paid
 * records are therefore added straight into the server data before a history page is reopened, so
 * they can be listed.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.garvavia.jiling.activity.AccountJobsTest.application;
import static com.garvavia.jiling.activity.AccountJobsTest.click;
import static com.garvavia.jiling.activity.AccountJobsTest.field;
import static com.garvavia.jiling.activity.AccountJobsTest.login;
import static com.garvavia.jiling.activity.AccountJobsTest.newUser;
import static com.garvavia.jiling.activity.AccountJobsTest.openMine;
import static com.garvavia.jiling.activity.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: points, recharge, VIP, packages and tips; every payment is answered unpaid. */
public class VipPointsJobsTest extends AppHost {

    /** A hub whose user is logged in through the login screen. */
    static MyActivity mineOf(String id, String phone, String... fields) throws Exception {
        // The password is always "pwd" followed by the id, so the login below matches.
        JSONObject user = newUser(id, phone, "pwd" + id);
        // Extra fields come as key and value pairs; an odd count throws at `fields[i + 1]`.
        for (int i = 0; i < fields.length; i += 2) {
            user.put(fields[i], fields[i + 1]);
        }
        LoginActivity login = login(phone, "pwd" + id);
        // The hub is opened only after login has finished, so it shows the logged-in user.
        waitFor(login::isFinishing);
        return openMine();
    }

    /** Item views of a list or grid, once the main looper has laid it out. */
    static View item(AdapterView<?> list, int position) throws Exception {
        // `getChildAt` indexes laid-out children, not adapter positions, so the wait is for enough
        // children to exist.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    @Test
    public void pointsToBalanceRechargeStaysUnpaidAndHistoryListsPaidOnes() throws Exception {
        MyActivity mine = mineOf("13010", "13900001310", "point", "25", "speechValue", "0");
        JSONObject user = SERVER.data.users.get("13010");
        click(mine, R.id.rl_jifen);
        MyJiFenActivity jifen = follow(mine, MyJiFenActivity.class);
        assertEquals("25", text(jifen, R.id.tv_jifen));
        // The conversion rates arrive asynchronously; applying before they are loaded would not
        // convert.
        waitFor(() -> field(jifen, "yanZhiPercentageBeanList") != null);
        click(jifen, R.id.img_applyFor);
        // 25 points drop to 5, so 20 points are spent and the balance goes from 0 to 2.0.
        waitFor(() -> "5".equals(text(jifen, R.id.tv_jifen)));
        assertEquals("5", user.getString("point"));
        assertEquals("2.0", user.getString("speechValue"));

        mine = openMine();
        click(mine, R.id.mine_tv_chongzhi);
        ChongzhiActivity recharge = follow(mine, ChongzhiActivity.class);
        // Counted before the click, so exactly one new order can be found at this index.
        int orders = SERVER.data.orders.size();
        item((AdapterView<?>) recharge.findViewById(R.id.gv_act_list), 0).findViewById(R.id.tv_money).performClick();
        waitFor(() -> "支付未完成，余额未变".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders + 1, SERVER.data.orders.size());
        JSONObject order = SERVER.data.orders.get(orders);
        assertEquals("recharge", order.getString("kind"));
        assertEquals("13010", order.getString("uid"));
        assertEquals("6.0", order.getString("money"));
        assertEquals(false, order.getBooleanValue("paid"));
        // The unpaid order leaves the balance at the 2.0 from the conversion.
        assertEquals("2.0", user.getString("speechValue"));

        mine = openMine();
        click(mine, R.id.rl_chongzhzijilu);
        follow(mine, ChongZhiHistoryActivity.class);
        // The unpaid recharge order above is not listed, so the history reports that it has none.
        waitFor(() -> "暂无充值记录".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject paid = new JSONObject();
        paid.put("kind", "recharge");
        paid.put("uid", "13010");
        paid.put("money", "30.0");
        paid.put("paid", true);
        // Added on the server only, so the next history page must fetch it.
        SERVER.data.orders.add(paid);
        mine = openMine();
        click(mine, R.id.rl_chongzhzijilu);
        ChongZhiHistoryActivity history = follow(mine, ChongZhiHistoryActivity.class);
        View row = item((AdapterView<?>) history.findViewById(R.id.lv_chongzhihistory), 0);
        // A paid amount of 30.0 is shown as "+300".
        assertEquals("+300", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void vipPlansOrderedWithTheBalanceArePaidNoneAndTooDearOnesGoToRecharge() throws Exception {
        MyActivity mine = mineOf("13011", "13900001311", "speechValue", "100", "userIsVIP", "0");
        click(mine, R.id.rl_vips);
        VipActivity vip = follow(mine, VipActivity.class);
        assertEquals("您当前未开通会员", text(vip, R.id.tvvipstatus));
        ViewGroup plans = (ViewGroup) vip.findViewById(R.id.ll_remeber);
        // The plans load asynchronously; the test expects exactly two.
        waitFor(() -> plans.getChildCount() == 2);
        assertEquals("立即购买", text(vip, R.id.tv_payMoney));

        LayoutJobsTest.tap(findText(plans, "年度会员"));
        // With a balance of 100, selecting the yearly plan changes the button to its recharge
        // prompt instead of buying.
        assertEquals("余额不足 立即充值", text(vip, R.id.tv_payMoney));
        click(vip, R.id.tv_payMoney);
        started(vip, ChongzhiActivity.class);

        LayoutJobsTest.tap(findText(plans, "月度会员"));
        // Selection is shown only by the background drawable of each plan's parent row.
        assertEquals(R.drawable.selectrember, shadowOf(((View) findText(plans, "月度会员").getParent()).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.unselectrember, shadowOf(((View) findText(plans, "年度会员").getParent()).getBackground()).getCreatedFromResId());
        click(vip, R.id.tv_payMoney);
        View sheet = AccountJobsTest.popup(vip, "popupWindow");
        assertEquals("立即支付30言值", ((TextView) sheet.findViewById(R.id.pay_vipconfirm)).getText().toString());
        sheet.findViewById(R.id.pay_vipconfirm).performClick();
        // The order is placed but answered unpaid, so the purchase fails.
        waitFor(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = SERVER.data.orders.get(SERVER.data.orders.size() - 1);
        assertEquals("vip", order.getString("kind"));
        assertEquals(false, order.getBooleanValue("paid"));
        // Neither the balance nor the VIP flag may change when payment fails.
        assertEquals("100", SERVER.data.users.get("13011").getString("speechValue"));
        assertEquals("0", SERVER.data.users.get("13011").getString("userIsVIP"));
        assertEquals("您当前未开通会员", text(vip, R.id.tvvipstatus));
    }

    @Test
    public void anActivationCodeScannedOrTypedIsCheckedByTheServer() throws Exception {
        MyActivity mine = mineOf("13012", "13900001312");
        click(mine, R.id.rl_vips);
        VipActivity vip = follow(mine, VipActivity.class);
        click(vip, R.id.img_jihuo);
        JiHuoActivity jihuo = follow(vip, JiHuoActivity.class);
        assertEquals("激活", text(jihuo, R.id.tv_product));
        click(jihuo, R.id.tv_redeemjihuobg);
        // An empty code is rejected locally with a toast.
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());

        click(jihuo, R.id.img_saomajihuobg);
        JiHuoScanActivity scan = AccountJobsTest.sub(jihuo, JiHuoScanActivity.class);
        AccountJobsTest.type(scan, R.id.et_act_input, "JL-CODE-1312");
        click(scan, R.id.tv_act_ok);
        // Returns the scanned code to the activation page as a result, as scanning would.
        AccountJobsTest.handBack(jihuo, scan);
        waitFor(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed activation keeps the activation page open.
        assertTrue(!jihuo.isFinishing());
    }

    @Test
    public void memberPackagesOpenTheirProgrammeAndPaidProgrammesListOnlyWhatWasPaid() throws Exception {
        MyActivity mine = mineOf("13013", "13900001313", "userIsVIP", "1");
        // The package row is shown for a VIP user.
        assertTrue(mine.findViewById(R.id.rl_pakages).getVisibility() == View.VISIBLE);
        click(mine, R.id.rl_pakages);
        PackageManagerActivity packages = follow(mine, PackageManagerActivity.class);
        ListView list = (ListView) packages.findViewById(R.id.mlv_packagebag);
        list.performItemClick(item(list, 0), 0, 0);
        Intent programme = started(packages, FindProgramRecommActivity.class);
        assertEquals("2001", ((FindListBean) programme.getSerializableExtra("findbean")).getNodeID());

        mine = openMine();
        click(mine, R.id.rl_taocanbao);
        PackageBagManagerActivity bought = follow(mine, PackageBagManagerActivity.class);
        settle();
        // With nothing paid, the list is left without an adapter at all rather than given an empty
        // one.
        assertEquals(null, ((ListView) bought.findViewById(R.id.mlv_packagebag)).getAdapter());

        // Paid programmes are keyed as user id, a bar, then programme id.
        SERVER.data.paid.add("13013|3003");
        mine = openMine();
        click(mine, R.id.rl_taocanbao);
        PackageBagManagerActivity bought2 = follow(mine, PackageBagManagerActivity.class);
        ListView paid = (ListView) bought2.findViewById(R.id.mlv_packagebag);
        paid.performItemClick(item(paid, 0), 0, 0);
        // Only the one paid programme is listed.
        assertEquals(1, paid.getAdapter().getCount());
        assertEquals("3003", started(bought2, PlayDetailSecondActivity.class).getStringExtra("ID"));
    }

    @Test
    public void tipHistoryListsPaidTipsOnly() throws Exception {
        MyActivity mine = mineOf("13014", "13900001314");
        click(mine, R.id.rl_dashang);
        follow(mine, DaShangHistoryActivity.class);
        // With no paid tip orders the history page reports that it has none.
        waitFor(() -> "没有打赏记录".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject tip = new JSONObject();
        tip.put("kind", "gift");
        tip.put("uid", "13014");
        tip.put("goods_name", "话筒");
        tip.put("money", "5.0");
        tip.put("paid", true);
        SERVER.data.orders.add(tip);
        mine = openMine();
        click(mine, R.id.rl_dashang);
        DaShangHistoryActivity history = follow(mine, DaShangHistoryActivity.class);
        View row = item((AdapterView<?>) history.findViewById(R.id.lv_chongzhihistory), 0);
        assertEquals("话筒", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The amount 5.0 is shown as "5".
        assertEquals("5", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }
}
