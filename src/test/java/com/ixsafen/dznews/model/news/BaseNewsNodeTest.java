/*
 * Checks BaseNewsNode.IsInLing on a bare node holding a new SimpleNews, for IsInLink values 2, 1
 * and 0.
 */
package com.ixsafen.dznews.model.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobile.xinhuamm.model.SimpleNews;

@RunWith(RobolectricTestRunner.class)
public class BaseNewsNodeTest {

    @Test
    public void onlyIsInLinkTwoMeansAnOutsideLink() {
        BaseNewsNode node = new BaseNewsNode();
        node.data = new SimpleNews();
        // Of the three values, only 2 must make the method return false; 1 and 0 must both give
        // true.
        node.data.IsInLink = 2;
        assertFalse(node.IsInLing());
        node.data.IsInLink = 1;
        assertTrue(node.IsInLing());
        node.data.IsInLink = 0;
        assertTrue(node.IsInLing());
    }
}
