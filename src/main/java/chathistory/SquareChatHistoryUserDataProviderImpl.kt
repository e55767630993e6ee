package chathistory

/** Answers who a square chat's mid is, for its history: a bot or a group member. */
class SquareChatHistoryUserDataProviderImpl(
    val botDomainBo: SquareBotDomainBo = SquareBotDomainBo(),
    val groupMemberDomainBo: SquareGroupMemberDomainBo = SquareGroupMemberDomainBo()
)
