import rest.util.RestFul;

/**
 * Example: lists a collection, then creates, replaces and deletes one item in it with RestFul
 *
 * Run from the project root: java -cp target/classes examples/RestExample.java http://localhost:3000/posts
 */
public class RestExample {

    /**
     * Makes the five calls and prints each result, null where a call failed
     * @param args the collection's URL
     */
    public static void main(String[] args) {
        // With no argument this throws ArrayIndexOutOfBoundsException before any call is made.
        String url = args[0];
        System.out.println("get: " + RestFul.get(url));
        System.out.println("post: " + RestFul.post(url, "{\"id\": 7, \"title\": \"new post\"}"));
        // Put and delete address the item by the id 7 that the post body carries.
        System.out.println("put: " + RestFul.put(url + "/7", "{\"id\": 7, \"title\": \"changed post\"}"));
        System.out.println("delete: " + RestFul.delete(url + "/7", ""));
        System.out.println("get: " + RestFul.get(url));
    }

}
