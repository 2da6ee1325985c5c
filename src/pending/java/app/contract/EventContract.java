/*
 * Declares an empty contract that only inherits BaseContract's members.
 */
package app.contract;

import app.base.BaseContract;

public interface EventContract extends BaseContract {
}
