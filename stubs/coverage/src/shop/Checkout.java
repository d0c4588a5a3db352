package shop;

public class Checkout {
    public int pay(Cart cart, int discountPercent) {
        int total = cart.total();
        if (discountPercent > 0) {
            total = total * (100 - discountPercent) / 100;
        }
        cart.clear();
        return total;
    }
}
