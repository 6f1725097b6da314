package Adapters;

import ViewHolders.OperativeAccountViewHolder;

/**
 * The "View Advices" link of a CC01 row does what its advice icon does.
 */
class OperativeAccountsAdapter$3 extends OperativeAccountsAdapter$2 {
    public OperativeAccountsAdapter$3(OperativeAccountsAdapter adapter, OperativeAccountViewHolder holder) {
        super(adapter, holder);
    }
}
