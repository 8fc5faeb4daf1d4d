// Stand-in for the in-app purchase kit's answer that paying is possible.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
