// Stand-in for the game's server: one user as it keeps it in memory. Its public fields are the
// names of the JSON that the client's LoginDTO, SyncDTO and UserPersonalInfo read.
package standin;

public class User {
    public long uid;
    public String token;
    public String nickname;
    public String image = "";
    public int sex = 1;
    public int level = 1;
    public int gold = 1000;
    public int diamond = 0;
    public int flower = 0;
    public int worth = 0;
    public int room = 0;
    public int signedFlag = 0;
    public String cloudSign;
    public transient String unionId;
    public transient String phone;
}
