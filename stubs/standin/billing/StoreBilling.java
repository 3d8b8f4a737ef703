// Stand-in for the app store's in-app billing. Not the store: no purchase is ever paid,
// unless a test has called setPaid(true). Main code must never call setPaid.
package standin.billing;

public final class StoreBilling {
	private static volatile boolean paid;

	private StoreBilling() {
	}

	/** Asks the store to buy productId; answers whether it was paid (false unless a test said otherwise). */
	public static boolean purchase(String productId) {
		return paid;
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
