package site;

import org.junit.rules.ExternalResource;

import java.io.File;

import config.SiteConfig;

/** Runs the site stand-in on a free loopback port for one test, with the app's base URL pointed at it. */
public class SiteRule extends ExternalResource {
    private SiteStandIn site;

    @Override
    protected void before() throws Exception {
        site = SiteStandIn.start(0, new File("stubs/site"));
        SiteConfig.setUrl(site.baseUrl());
    }

    @Override
    protected void after() {
        site.stop();
    }

    public String baseUrl() {
        return site.baseUrl();
    }
}
