/*
 * Holds one passenger's details as private fields with accessors, plus a primary flag; toString
 * prints all seven fields.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class Passenger {
    private String name;
    /**
     * age is a boxed Long and may be null, and unboxing it to long while it is null throws
     * NullPointerException.
     */
    private Long age;
    private String gender;
    private String title;
    private String email;
    private String mobile;
    /**
     * primary is a plain boolean, false until setPrimary(true) is called; isPrimary follows the
     * JavaBeans getter form for booleans.
     */
    private boolean primary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getAge() {
        return age;
    }

    public void setAge(Long age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    @Override
    public String toString() {
        // Strings print in quotes and nulls as the word null. A fresh Passenger, for example,
        // gives name='null', age=null and primary=false.
        return "Passenger{" +
                "name='" + name + '\'' +
                ", age=" + age +
                ", gender='" + gender + '\'' +
                ", title='" + title + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", primary=" + primary +
                '}';
    }
}
