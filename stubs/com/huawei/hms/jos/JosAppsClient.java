// Stand-in for the JOS client: the user has agreed to the protocol, so init always succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        return Task.success(null);
    }
}
