// Stand-in for the AMap search SDK (com.amap.api.services.route): a route, step by step.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class RoutePath<S> {
    private final List<S> steps;

    RoutePath(S step) {
        steps = Collections.singletonList(step);
    }

    public List<S> getSteps() {
        return steps;
    }
}
