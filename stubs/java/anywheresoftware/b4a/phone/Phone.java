// Stand-in for the Phone library; only the PhoneWakeState type is used here.
package anywheresoftware.b4a.phone;

public class Phone {
    public static class PhoneWakeState {
    }
}
