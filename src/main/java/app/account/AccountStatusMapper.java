/*
 * Converts an account status response into a customer business object by copying its public fields
 * straight into the constructor, with no validation or defaults.
 */
package app.account;

import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.dto.AccountStatus;

public class AccountStatusMapper {
    public CustomerBO toCustomerBO(AccountStatus accountStatus) {
        // Arguments are positional, so their order must match the constructor's parameter order.
        CustomerBO customerBO = new CustomerBO(accountStatus.customerId,
                accountStatus.emailAddress,
                accountStatus.name,
                accountStatus.customerState,
                accountStatus.doNotSellFlag,
                accountStatus.doNotTargetAdvertiseFlag,
                accountStatus.alerts,
                accountStatus.bagItems,
                accountStatus.custState);
        return customerBO;
    }
}
