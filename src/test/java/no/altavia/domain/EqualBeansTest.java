/*
 * Checks that, for several domain beans, two instances with the same id but different other fields
 * are equal and form one entry of a HashSet, which means hashCode agrees with equals. Each pair
 * shares its id values and differs in a second field; oneEntry asserts both equality and the set
 * size.
 */
package no.altavia.domain;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;

import no.altavia.domain.agents.AgentConfiguration;
import no.altavia.domain.agents.AgentService;
import no.altavia.domain.collection.Collection;
import no.altavia.domain.collection.CollectionLeaf;
import no.altavia.domain.collection.CollectionSource;
import no.altavia.domain.configuration.CollectionConfig;
import no.altavia.domain.configuration.HarvestInfo;
import no.altavia.domain.configuration.SubConfig;
import no.altavia.domain.content.analysis.buzz.SearchExpGroupsSource;
import no.altavia.domain.padme.Accesslevel;
import no.altavia.domain.source.Poster;

import org.junit.Test;

/** Beans that equals calls equal, though other fields differ, are one entry of a hash set. */
public class EqualBeansTest {

    /**
     * assertEquals checks equals alone. The set size also checks hashCode, since a HashSet
     * compares with equals only when the hashes match, and two unequal hashes would leave two
     * entries.
     */
    private static void oneEntry(Object a, Object b) {
        assertEquals(a, b);
        assertEquals(a.getClass().getSimpleName(), 1, new HashSet<Object>(Arrays.asList(a, b)).size());
    }

    @Test
    public void equalBeansHashAlike() {
        AgentConfiguration[] ac = {new AgentConfiguration(), new AgentConfiguration()};
        AgentService[] as = {new AgentService(), new AgentService()};
        Collection[] c = {new Collection(), new Collection()};
        CollectionLeaf[] cl = {new CollectionLeaf(), new CollectionLeaf()};
        CollectionSource[] cs = {new CollectionSource(), new CollectionSource()};
        CollectionConfig[] cc = {new CollectionConfig(), new CollectionConfig()};
        HarvestInfo[] hi = {new HarvestInfo(), new HarvestInfo()};
        SubConfig[] sc = {new SubConfig(), new SubConfig()};
        SearchExpGroupsSource[] ses = {new SearchExpGroupsSource(), new SearchExpGroupsSource()};
        Accesslevel[] al = {new Accesslevel(), new Accesslevel()};
        Poster[] p = {new Poster(), new Poster()};
        // For each class, index 0 and index 1 share the id values and differ in one other field.
        for (int i = 0; i < 2; i++) {
            ac[i].setAgentconfigid(1);
            ac[i].setConfiguration("conf " + i);
            as[i].setAgentserviceId(2);
            as[i].setServicename("service " + i);
            c[i].setCollectionid(3);
            c[i].setParentid(i);
            cl[i].setCollectionid(4);
            cl[i].setParentid(5);
            // The first bean's id refers to the second bean and the second's id is null, yet the
            // pair is still expected to be equal.
            cl[i].setId(i == 0 ? cl[1] : null);
            cs[i].setCollectionid(6);
            cs[i].setSubsourceid(7);
            cs[i].setId(i == 0 ? cs[1] : null);
            cc[i].setCollectionconfigid(8);
            cc[i].setProcessinterval(60 * i);
            // The timestamps differ by 1000 ms and the intervals by 60, and neither difference may
            // affect equality.
            cc[i].setLastprocessed(new Timestamp(1000L * i));
            hi[i].setCollectionconfigId(9);
            hi[i].setHarvested(i);
            sc[i].setSubconfigId(10);
            sc[i].setConfiguration("sub " + i);
            ses[i].setSearchexpid(11);
            ses[i].setSearchexpgroupid(12);
            ses[i].setId(i == 0 ? ses[1] : null);
            al[i].setAccesslevelid(13);
            al[i].setAccesstitle("title " + i);
            p[i].setPosterid(14);
            p[i].setUsername("user " + i);
        }
        // Each array is one pair; the class name in the message shows which bean failed.
        for (Object[] pair : new Object[][] {ac, as, c, cl, cs, cc, hi, sc, ses, al, p}) {
            oneEntry(pair[0], pair[1]);
        }
    }
}
