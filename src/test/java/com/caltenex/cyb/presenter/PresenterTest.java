/*
 * Drives SearchPresenter and MainPresenter directly, with a view built by a dynamic proxy that
 * records every call into told. Each test attaches the proxy, calls the presenter, moves the clock
 * or waits for a call to arrive, and then compares told with the expected sequence of view calls.
 */
package com.caltenex.cyb.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.contract.SearchContract;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.preference.PreferenceHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

/** Presenters no screen uses, driven by a caller that attaches its own view. */
public class PresenterTest extends AppTest {

    /** What the view was told, in order: method name, then the first argument if any. */
    private final List<Object> told = new ArrayList<>();

    /**
     * Works for any interface. Each call appends its method name and, when there are arguments,
     * only the first one, so a call with two arguments adds exactly two entries.
     */
    private <V> V view(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            told.add(method.getName());
            if (args != null) {
                told.add(args[0]);
            }
            // Boolean methods answer false, because a null could not be unboxed into a primitive
            // return value; all other methods answer null.
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }

    @Test
    public void searchAnswersAfterTwoSeconds() {
        SearchPresenter search = new SearchPresenter();
        search.attachView(view(SearchContract.View.class));
        search.onSearch("cat");
        // Checking at 1999 ms and again one millisecond later pins the answer to the two-second
        // mark.
        later(1999);
        assertEquals(List.of("showLoading", "加载中..."), told);
        later(1);
        assertEquals("onSearchResult", told.get(2));
        List<?> result = (List<?>) told.get(3);
        // The result count varies between runs, so only its range and the numbered ends are fixed;
        // with 6 results they run from "result cat0" to "result cat5".
        assertTrue(result.toString(), result.size() >= 6 && result.size() <= 35);
        assertEquals("result cat0", result.get(0));
        assertEquals("result cat" + (result.size() - 1), result.get(result.size() - 1));
        assertEquals("closeLoading", told.get(4));

        told.clear();
        // An empty query still goes through loading and closing, with an empty list as its result.
        search.onSearch("");
        later(2000);
        assertEquals(List.of("showLoading", "加载中...", "onSearchResult", List.of(), "closeLoading"), told);
    }

    @Test
    public void mainPresenterLogsInKeepsTheUserOnRefusalAndAnswersTheTestRequest() {
        MainPresenter main = new MainPresenter();
        main.attachView(view(MainContract.View.class));
        main.login("wx_" + UUID.randomUUID(), "wx");
        waitFor("the login", () -> told.contains("closeLoading"));
        UserEntity user = PreferenceHelper.getInstance().getUserEntity();
        // A newly created user starts with 4000 gold.
        assertEquals(4000, user.getGold());

        told.clear();
        main.login("", "wx"); // refused by the server
        waitFor("the answer", () -> told.contains("closeLoading"));
        // After the refused login, the stored user still has the first login's id.
        assertEquals(user.getId(), PreferenceHelper.getInstance().getUserEntity().getId());

        told.clear();
        main.testRequestNetwork();
        later(2999);
        assertEquals(List.of("showLoading", "加载中..."), told);
        later(1);
        assertEquals("closeLoading", told.get(told.size() - 1));
        // The request either fails, leaving exactly four entries, or succeeds with a string that
        // must parse as a UUID.
        assertTrue(told.toString(), told.get(2).equals("getDataError") && told.size() == 4
                || told.get(2).equals("getDataSuccess") && UUID.fromString((String) told.get(3)) != null);
    }
}
