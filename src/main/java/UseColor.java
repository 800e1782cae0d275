/**
 * Callback that receives a chosen color as a six-digit hex string.
 */
interface UseColor {
	void UseColor(String s);
}
