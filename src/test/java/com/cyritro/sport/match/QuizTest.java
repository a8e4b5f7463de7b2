/*
 * Drives the quiz screens against the test server: each test logs in to get an access token and
 * posts bets straight to the server first. It then opens a screen, waits until the server's answer
 * is drawn, and checks the on-screen texts against server answers such as the bet records, the
 * bean balance and the winners. The prize test also ends the match through the admin call, so the
 * order of the posts (bets, match end, awards) matters.
 */
package com.cyritro.sport.match;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.guansai.PaihangbangAct;
import com.cyritro.sport.ui.JingxilefantianAct;
import com.cyritro.sport.ui.guess.GuessJYBeansConvert;
import com.cyritro.sport.ui.guess.GuessRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quiz records, leader boards, bean/point exchange and prizes. */
public class QuizTest extends MatchScreens {

    @Test
    public void recordsListTheBetAndTakeABonus() throws Exception {
        String token = login().getString("access_token");
        // Betting 2 on this option before the records screen opens gives it a row showing "2注" to
        // wait for.
        post("quiz/bet.json", "access_token", token, "optionId", "30311", "betCount", "2");
        GuessRecordActivity records = start(GuessRecordActivity.class, new Intent());
        waitFor("records", () -> texts(records.getWindow().getDecorView()).contains("2注"));
        String shown = texts(records.getWindow().getDecorView());
        assertTrue(shown, shown.contains("全场胜平负") && shown.contains("主胜") && shown.contains("1.6赔率"));

        // Only the button labelled "追加" inside the records view is tapped; it opens a dialog for a
        // further bet on the same option.
        find(records.getWindow().getDecorView(), R.id.rl_add_bet, "追加").performClick();
        waitFor("bet dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The balance of 3 matches the 5 beans the schedule test shows after login, less the 2
        // just bet.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("建业豆：3"));
        ((TextView) dialog.findViewById(R.id.et_bet_count)).setText("1");
        dialog.findViewById(R.id.tv_bet_confirm).performClick();
        // The toast is polled rather than read once, since the confirm answer arrives
        // asynchronously.
        waitFor("bonus answer", () -> "下注成功".equals(toast()));
        assertTrue(texts(records.getWindow().getDecorView()).contains("1注"));
        // The record count is 2 (the first bet and the added one), not the 3 beans staked.
        assertEquals(2, post("quiz/record.json", "access_token", token).getJSONObject("data").getIntValue("betCount"));
    }

    @Test
    public void leaderBoardShowsTheBettor() throws Exception {
        String token = login().getString("access_token");
        post("quiz/bet.json", "access_token", token, "optionId", "30312", "betCount", "4");
        PaihangbangAct boards = start(PaihangbangAct.class, new Intent().putExtra("type", 2).putExtra("matchId", 303));
        WebView board = (WebView) boards.findViewById(R.id.mywebview);
        String url = shadowOf(board).getLastLoadedUrl();
        // The board page URL must carry the match, rank 1 and this user's token, or the server
        // cannot mark the user's own row.
        assertTrue(url, url.contains("quiz/matchtop.jhtml?matchId=303&rank=1&access_token=" + token));
        assertTrue(texts(boards.getWindow().getDecorView()).contains("本场土豪榜"));
        String html = page(url);
        // The HTML is fetched from the same URL the WebView was told to load, and the user's row,
        // marked "（我）", must show the 4 beans bet above.
        assertTrue(html, html.contains("（我）</td><td>4豆"));
    }

    @Test
    public void exchangeShowsBalancesAndItsRules() throws Exception {
        login();
        GuessJYBeansConvert convert = start(GuessJYBeansConvert.class, new Intent());
        waitFor("exchange info", () -> texts(convert.getWindow().getDecorView()).contains("兑换说明"));
        // The exchange screen starts from the 5-bean balance of a fresh login.
        assertEquals("5", ((TextView) convert.findViewById(R.id.tv_bean_count)).getText().toString());
        type(convert, R.id.et_use_bean_count, "5");
        click(convert, R.id.btn_jybean_to_gold);
        // 5 beans is not a multiple of 100, so the exchange is refused with this toast.
        assertEquals("请输入100的整数倍", toast());
        type(convert, R.id.et_use_gold_count, "1");
        // Entering 1 point into the point-side field is refused for lack of points.
        assertEquals("积分数量不足", toast());
    }

    /** A correct guess on an open item: the operator ends the match, the bet is paid at the odds, the prize page offers the draw. */
    @Test
    public void prizePageAfterACorrectGuess() throws Exception {
        // Three other users stake 1 bean each on the same option so the winners list has more than
        // one entry.
        String[] fans = new String[3];
        for (int i = 0; i < fans.length; i++) {
            fans[i] = login().getString("access_token");
            post("quiz/bet.json", "access_token", fans[i], "optionId", "30511", "betCount", "1");
        }
        String token = login().getString("access_token");
        post("quiz/bet.json", "access_token", token, "optionId", "30511", "betCount", "5");
        // The match is ended at 2–1; the bet on option 30511 counts as correct, which the payout
        // of 12 below relies on.
        post("admin/match/end.json", "matchId", "305", "homeTeamGoal", "2", "awayTeamGoal", "1");
        // Each fan claims the award before the winners are fetched, so the count below includes
        // them.
        for (String fan : fans) post("matchGuess/awards.json", "access_token", fan, "matchId", "305");
        int won = post("matchGuess/winners.json", "matchId", "305").getJSONObject("data").getJSONArray("winner").size();
        // The user's whole balance of 5 was staked, so the 12 left is entirely the payout at the
        // item's odds.
        assertEquals(12, post("user/jybeans.json", "access_token", token).getJSONObject("data").getIntValue("jybeans"));
        Intent push = new Intent().putExtra("guessId", "305").putExtra("homeTeamGoal", "2")
                .putExtra("awayTeamGoal", "1").putExtra("matchId", "305");
        JingxilefantianAct prize = start(JingxilefantianAct.class, push);
        // A key still present in Constant.requests is treated as a request in flight; its removal
        // means the prize answer has been handled.
        waitFor("the prize answer", () -> !Constant.requests.containsKey(Constant.MATCHGUESSPRIZE));
        assertFalse(prize.findViewById(R.id.rl_tanguang).isShown()); // a chance to draw: the wheel, no result yet
        // The list on the page must hold as many rows as the server's winners answer.
        waitFor("the winners", () -> ((ListView) prize.findViewById(R.id.pull_refresh_list)).getCount() == won);
        click(prize, R.id.iv_choujiang);
        waitFor("the draw", () -> prize.findViewById(R.id.rl_tanguang).isShown());
        // The drawn prize is random, so the expected text is built from what the server recorded
        // for this user.
        String drawn = post("matchGuess/prize.json", "access_token", token, "matchId", "305").getJSONObject("data")
                .getJSONObject("prize").getJSONObject("winPrize").getString("prizeTitle");
        // "谢谢参与" means nothing was won and is shown as a consolation line; any other prize is
        // named after "恭喜您获得".
        assertEquals("谢谢参与".equals(drawn) ? "手气差了点，下次再来" : "恭喜您获得" + drawn,
                ((TextView) prize.findViewById(R.id.tv_prizename)).getText().toString());
    }
}
